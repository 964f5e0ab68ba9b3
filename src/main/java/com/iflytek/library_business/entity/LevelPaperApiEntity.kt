package com.iflytek.library_business.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One level test paper: its resource package ([paperUrl], [version]) and id. */
@Parcelize
data class LevelPaperApiEntity(
    val paperId: Int = 0,
    val title: String = "",
    val paperUrl: String = "",
    val version: Int = 0,
) : Parcelable
