package com.iflytek.clst.component_ko.entity

/** One word study plan of the user: its id, name and the HSK level it covers. */
data class SuWordStudyPlanEntity(val plan_id: Int = 0, val name: String = "", val level: Int = 0)
