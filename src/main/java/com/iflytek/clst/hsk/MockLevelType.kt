package com.iflytek.clst.hsk

/**
 * One exam family of the mock level list (level_type "HSK", "HSKK", "YCT"; level_name its title)
 * with its levels.
 */
data class MockLevelType(
    val level_type: String = "",
    val level_name: String = "",
    val levels: List<LevelItem> = emptyList(),
) {
    /** A level the user can pick as the mock level: id as the server keeps it, levelName "HSK1". */
    data class LevelItem(
        val id: String = "",
        val levelName: String = "",
    )
}

/** A section header in a list of levels. */
data class UISection(val title: String)
