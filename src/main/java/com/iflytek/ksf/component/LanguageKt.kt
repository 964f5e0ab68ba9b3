package com.iflytek.ksf.component

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import com.iflytek.ksf.view.AppContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.util.Locale

/**
 * The languages the app can be shown in. displayText is the language's own name, as offered in the
 * language picker. NONE stands for "not chosen yet" and is never supported.
 */
enum class Language(val locale: Locale, val displayText: String) {
    NONE(Locale.ROOT, ""),
    ZH(Locale.SIMPLIFIED_CHINESE, "中文"),
    EN(Locale.ENGLISH, "English"),
    RU(Locale("ru"), "Русский"),
    TH(Locale("th"), "ภาษาไทย"),
    ID(Locale("id"), "Bahasa Indonesia"),
    KO(Locale.KOREAN, "한국어"),
    JA(Locale.JAPANESE, "日本語"),
    AR(Locale("ar"), "العربية"),
    Fr(Locale.FRENCH, "Français"),
    ES(Locale("es"), "Español"),
    VI(Locale("vi"), "Tiếng Việt"),
    MS(Locale("ms"), "Bahasa Melayu");

    /** True when the app offers this language (see LanguageKt.supportedLanguages). */
    val supported: Boolean
        get() = this != NONE && this in LanguageKt.supportedLanguages
}

/** A Language as an adapter item, so lists of languages can be bound by class. */
data class LanguageKAdapterWrapper(val language: Language)

/** The language the app currently shows. */
val language: Language
    get() = LanguageKt.language

object LanguageKt {
    /**
     * The languages the build offers: all of them until the application sets its flavor's list at start-up.
     */
    var supportedLanguages: List<Language> = Language.values().filter { it != Language.NONE }

    /** The stored choice, NONE while the user has not chosen (or the stored name is unknown). */
    val language: Language
        get() = Language.values().firstOrNull { it.name == GlobalSettings.language } ?: Language.NONE

    @JvmName("currentLanguage")
    fun getLanguage(): Language = language

    /**
     * Stores the choice, applies it to the application and to context, and tells listeners on the
     * route bus with "LANGUAGE_CHANGED".
     */
    fun setLanguage(context: Context, language: Language) {
        GlobalSettings.language = language.name
        confirmLanguage(context)
        BusKt.busRoute.getOrCreate(String::class.java)
            .post(CoroutineScope(Dispatchers.Main), "LANGUAGE_CHANGED")
    }

    /**
     * Applies the stored language to the default locale, the application and context. Does nothing
     * while no language is stored.
     */
    fun confirmLanguage(context: Context) {
        val current = language
        if (current == Language.NONE) return
        Locale.setDefault(current.locale)
        applyLocale(AppContext.application.resources, current.locale)
        if (context.resources !== AppContext.application.resources) {
            applyLocale(context.resources, current.locale)
        }
    }

    /**
     * The language of the system locale of context; NONE when the app has no such language. Chinese
     * counts as ZH whatever the script.
     */
    fun getLanguageByLocale(context: Context): Language {
        val configuration = context.resources.configuration
        val locale = if (configuration.locales.isEmpty) Locale.getDefault() else configuration.locales[0]
        val code = languageCode(locale)
        return Language.values().firstOrNull { it != Language.NONE && languageCode(it.locale) == code }
            ?: Language.NONE
    }

    // Indonesian is reported as "in" by older runtimes and "id" by newer ones.
    private fun languageCode(locale: Locale) = if (locale.language == "in") "id" else locale.language

    @Suppress("DEPRECATION")
    private fun applyLocale(resources: Resources, locale: Locale) {
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
