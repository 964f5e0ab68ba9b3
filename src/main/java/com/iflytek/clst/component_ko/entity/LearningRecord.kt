package com.iflytek.clst.component_ko.entity

/** One finished exercise of the user: when, what (title, module) and the share answered right. */
data class LearningRecord(
    val date: String? = null,
    val resource_title: String? = null,
    val module_name: String? = null,
    val score: String? = null,
)
