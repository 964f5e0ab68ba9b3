package com.iflytek.clst.component_ko.entity

/**
 * The tabs of the Korean home: the conversation (pinyin) tab and one per HSK level. [tabId] is the
 * AI course tab the server keys its courses by; [levelNumber]/[levelName] the HSK level.
 */
enum class AITab(val tabId: Int, val levelNumber: Int, val levelName: String) {
    Pinyin(0, 0, ""),
    HSK1(1, 1, "HSK1"),
    HSK2(2, 2, "HSK2"),
    HSK3(3, 3, "HSK3"),
    HSK4(4, 4, "HSK4"),
    HSK5(5, 5, "HSK5"),
    HSK6(6, 6, "HSK6");

    companion object {
        fun from(tabId: Int): AITab = values().firstOrNull { it.tabId == tabId } ?: Pinyin
    }
}
