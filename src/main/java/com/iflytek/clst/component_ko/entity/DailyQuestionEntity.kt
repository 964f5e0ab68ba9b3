package com.iflytek.clst.component_ko.entity

/** One daily question of the conversation tab: its text and translation. */
data class DailyQuestionEntity(val id: Int = 0, val content: String = "", val translate: String = "")
