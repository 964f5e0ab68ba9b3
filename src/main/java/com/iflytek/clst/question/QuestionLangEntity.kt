package com.iflytek.clst.question

import com.iflytek.ksf.component.Language
import com.iflytek.ksf.component.LanguageKt

/**
 * A name in the app's languages, as the server sends it in a JSON string (nameTrans, titleTrans):
 * {"zh":"...","en":"...","ko":"..."}. [text] gives the app's current language, else English, else
 * Chinese.
 */
class QuestionLangEntity(
    val zh: String? = null,
    val en: String? = null,
    val ru: String? = null,
    val th: String? = null,
    val id: String? = null,
    val ko: String? = null,
    val ja: String? = null,
    val ar: String? = null,
    val fr: String? = null,
    val es: String? = null,
    val vi: String? = null,
    val ms: String? = null,
) {
    private fun of(language: Language): String? = when (language) {
        Language.ZH -> zh
        Language.EN -> en
        Language.RU -> ru
        Language.TH -> th
        Language.ID -> id
        Language.KO -> ko
        Language.JA -> ja
        Language.AR -> ar
        Language.Fr -> fr
        Language.ES -> es
        Language.VI -> vi
        Language.MS -> ms
        Language.NONE -> null
    }

    fun text(): String? =
        of(LanguageKt.getLanguage())?.takeIf { it.isNotBlank() } ?: en?.takeIf { it.isNotBlank() } ?: zh
}
