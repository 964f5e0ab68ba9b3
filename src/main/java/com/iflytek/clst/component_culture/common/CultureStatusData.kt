package com.iflytek.clst.component_culture.common

import com.iflytek.clst.component_culture.common.list.CultureCommonTabEntity
import com.iflytek.clst.component_culture.common.play.VideoDetailEntity
import com.iflytek.clst.component_culture.recitation.CrosswiseCoverContentEntity

/** What a culture page shows: the data of a success, else null and the error's message. */
data class CommonTabStatusData(val success: List<CultureCommonTabEntity>? = null, val errorMsg: String = "")

data class CommonTabListStatusData(val success: List<CrosswiseCoverContentEntity>? = null, val errorMsg: String = "")

data class CommonDetailStatusData(val success: VideoDetailEntity? = null, val errorMsg: String = "")
