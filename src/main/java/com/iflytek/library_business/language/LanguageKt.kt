package com.iflytek.library_business.language

/**
 * The language parameter of the speech recognition service for a language, e.g. "zh_cn".
 */
fun aiLanguageParam(language: Language): String = when (language) {
    Language.ZH -> "zh_cn"
    Language.EN -> "en_us"
    Language.JA -> "ja_jp"
    Language.KO -> "ko_kr"
    Language.RU -> "ru_ru"
    Language.TH -> "th_th"
    Language.VI -> "vi_vn"
}
