package com.iflytek.clst.hsk.exam.entity

import androidx.annotation.StringRes
import com.iflytek.clst.hsk.R
import com.iflytek.clst.question.MockTypes

/**
 * The levels of the mock papers by exam family. [type] is the level name the server and the
 * screens' extras use ("HSK1" ...), [number] the level within its family.
 */
enum class MockLevel(val type: String, val number: Int, val mockType: MockTypes, @StringRes val nameRes: Int) {
    HSK1("HSK1", 1, MockTypes.HSK, R.string.hsk_level_hsk1),
    HSK2("HSK2", 2, MockTypes.HSK, R.string.hsk_level_hsk2),
    HSK3("HSK3", 3, MockTypes.HSK, R.string.hsk_level_hsk3),
    HSK4("HSK4", 4, MockTypes.HSK, R.string.hsk_level_hsk4),
    HSK5("HSK5", 5, MockTypes.HSK, R.string.hsk_level_hsk5),
    HSK6("HSK6", 6, MockTypes.HSK, R.string.hsk_level_hsk6),
    HSKK1("HSKK1", 1, MockTypes.HSKK, R.string.hsk_level_hskk1),
    YCT1("YCT1", 1, MockTypes.YCT, R.string.hsk_level_yct1);

    companion object {
        /** By name, ignoring case and spaces ("hsk 3" is HSK3); unknown names give HSK1. */
        fun from(name: String?): MockLevel {
            val key = name.orEmpty().replace(" ", "").uppercase()
            return values().firstOrNull { it.type == key } ?: HSK1
        }
    }
}
