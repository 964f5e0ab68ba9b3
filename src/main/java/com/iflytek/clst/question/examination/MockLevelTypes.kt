package com.iflytek.clst.question.examination

import com.iflytek.clst.question.MockTypes

/**
 * Mock levels (HSK, and the one level of HSKK and of YCT). [type] is the level's name as the server and AppSettings.mock_level_name hold
 * it ("HSK1" ...); [levelNumber] its number (7 for the joint 7-9 level, 0 when unknown).
 */
enum class MockLevelTypes(val type: String, @get:JvmName("levelNumberValue") val levelNumber: Int) {
    Unknown("", 0),
    HSK1("HSK1", 1),
    HSK2("HSK2", 2),
    HSK3("HSK3", 3),
    HSK4("HSK4", 4),
    HSK5("HSK5", 5),
    HSK6("HSK6", 6),
    HSK789("HSK7-9", 7),
    HSKK1("HSKK1", 1),
    YCT1("YCT1", 1);

    /** Exam family of the level. */
    val mockType: MockTypes get() = when (this) { HSKK1 -> MockTypes.HSKK; YCT1 -> MockTypes.YCT; else -> MockTypes.HSK }

    /** Whether the app offers mock papers of this level. */
    val support: Boolean get() = this != Unknown

    fun getLevelNumber(): Int = levelNumber

    companion object {
        fun from(name: String?): MockLevelTypes {
            val key = name.orEmpty().replace(" ", "").uppercase()
            return values().firstOrNull { it != Unknown && it.type == key } ?: Unknown
        }

        /** The level numbered [number] of [mockType]. */
        fun from(mockType: MockTypes, number: Int): MockLevelTypes =
            values().firstOrNull { it != Unknown && it.mockType == mockType && it.levelNumber == number } ?: Unknown
    }
}
