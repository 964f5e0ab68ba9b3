package com.iflytek.clst.component_homework.normal.subject

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What a homework exercise page needs to open one topic of a homework. */
@Parcelize
data class HwCommonJumpParams(
    val resourceId: Int = 0,
    val resourceCode: String = "",
    val isCompleted: Boolean = false,
    val title: String = "",
    val hwId: Int = 0,
    val topicId: Int = 0,
    val isHwExpired: Boolean = false,
    val canSubmit: Boolean = true,
) : Parcelable
