package com.iflytek.library_business

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What a practice page needs to open one resource. */
@Parcelize
data class CommonJumpParams(
    val resourceId: Int = 0,
    val resourceCode: String = "",
    val resourceName: String = "",
    /** The resource was practised before and is done again. */
    val isReExercise: Boolean = false,
) : Parcelable
