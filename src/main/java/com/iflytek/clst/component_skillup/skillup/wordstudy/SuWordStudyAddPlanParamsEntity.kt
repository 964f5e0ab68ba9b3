package com.iflytek.clst.component_skillup.skillup.wordstudy

import com.google.gson.annotations.SerializedName
import com.iflytek.library_business.entity.ResourceStatusTypes

/** The kinds of word lists (HSK, CEFR …) and their levels, for which a plan can be made. */
data class SuWordStudyAddPlanParamsEntity(val types: List<Type> = emptyList()) {
    data class Type(val type: String = "", val text: String = "", val levels: List<Level> = emptyList())

    data class Level(
        val id: Int = 0,
        val name: String = "",
        @SerializedName("resource_status") val resourceStatus: Int = 0,
    ) {
        /** 1: a VIP word list. */
        val resourceStatusTypes: ResourceStatusTypes get() = ResourceStatusTypes.from(resourceStatus)
    }
}

/** One plan of the user, with how far it has got. */
data class SuWordStudyPlanItem(
    val plan_id: Int = 0,
    val name: String = "",
    val level: Int = 0,
    val daily_count: Int = 0,
    val learned: Int = 0,
    val total: Int = 0,
)

data class SuWordStudyPlans(val items: List<SuWordStudyPlanItem> = emptyList())
