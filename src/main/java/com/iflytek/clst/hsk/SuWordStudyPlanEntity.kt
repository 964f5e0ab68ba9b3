package com.iflytek.clst.hsk

/** A word study plan of the user: its HSK level number, id and name. */
data class SuWordStudyPlanEntity(
    val plan_id: Int = 0,
    val name: String = "",
    val level: Int = 0,
)

data class SuWordStudyPlanList(
    val items: List<SuWordStudyPlanEntity> = emptyList(),
)
