/*
 * Lists the evaluation engine languages, each with a numeric mark and a short code; toEnum maps a
 * mark back to its entry.
 */
package com.iflytek.library_business.language

/**
 * 不同评测引擎语言
 */
enum class Language(val mark: Int, val shortName: String) {
    ZH(1, "zh"),
    EN(2, "en"),
    JA(3, "ja"),
    KO(4, "ko"),
    RU(5, "ru"),
    TH(6, "th"),
    VI(8, "vi");

    companion object {
        /**
         * Any mark without an entry, such as 7 or 0, falls back to ZH instead of failing.
         */
        fun toEnum(lang: Int): Language = when (lang) {
            ZH.mark -> {
                ZH
            }

            EN.mark -> {
                EN
            }

            JA.mark -> {
                JA
            }

            KO.mark -> {
                KO
            }

            RU.mark -> {
                RU
            }

            TH.mark -> {
                TH
            }

            VI.mark -> {
                VI
            }

            else -> {
                ZH
            }
        }
    }
}
