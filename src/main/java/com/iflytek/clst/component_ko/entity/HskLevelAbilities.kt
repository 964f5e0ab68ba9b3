package com.iflytek.clst.component_ko.entity

/** The user's abilities as shares of right answers in percent (0..100); -1.0 = not measured yet. */
data class HskLevelAbilities(
    val word: Double? = -1.0,
    val grammar: Double? = -1.0,
    val listen: Double? = -1.0,
    val read: Double? = -1.0,
    val write: Double? = -1.0,
)
