package com.iflytek.clst.component_ko.entity

/** The user's study totals shown on the mine page: questions answered and days studied. */
data class StudyReportUserEntity(val exercise_count: Int = 0, val keep_study_days: Int = 0)
