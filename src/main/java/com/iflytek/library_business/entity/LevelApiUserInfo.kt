package com.iflytek.library_business.entity

/**
 * The user's placement (level test) state as the level server gives it: [level] is the HSK level
 * reached (0 = not tested yet), [grading] whether the last test was graded to its end, and the
 * ability scores (0..100) of the last graded test.
 */
data class LevelApiUserInfo(
    val grading: Boolean = false,
    val level: Int = 0,
    val aiDirectoryId: Int = 0,
    val abilityAssess: AbilityAssess = AbilityAssess(),
) {
    data class AbilityAssess(
        val listen: Float = 0f,
        val speak: Float = 0f,
        val read: Float = 0f,
        val write: Float = 0f,
        val translate: Float = 0f,
    )
}
