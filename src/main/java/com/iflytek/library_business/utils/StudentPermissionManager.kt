package com.iflytek.library_business.utils

import com.google.gson.JsonObject
import com.iflytek.library_business.flavor.Flavors
import com.iflytek.library_business.flavor.localFlavor
import com.iflytek.library_business.storage.AppSettings

/**
 * Which modules and main tabs the signed-in student has. A student of a class (AppSettings.team_id
 * set, a school "B" user) gets the modules the school granted, stored by the user info as
 * AppSettings.permissions, a comma separated list of module keys ("" or "0": none). A student
 * outside a class has the self-study modules (mock exams, level test) and no class modules.
 */
object StudentPermissionManager {
    const val MODULE_HOMEWORK = "homework"
    const val MODULE_LIVE = "live"
    const val MODULE_CLASS_PRACTICE = "class_practice"
    const val MODULE_MOCK = "mock"
    const val MODULE_LEVEL_TEST = "level_test"
    const val MODULE_TEACHER_EXAM = "teacher_exam"

    private val modules: Set<String>
        get() = AppSettings.permissions.split(',').map { it.trim() }.filter { it.isNotEmpty() && it != "0" }.toSet()

    private val inClass: Boolean get() = AppSettings.team_id.isNotEmpty()

    private fun granted(module: String) = inClass && module in modules

    /**
     * Stores the modules the server grants ({"homework": 1, "live": 0, ...}): every key whose value is
     * a true, non-zero or non-empty value other than "0" counts as granted.
     */
    fun updatePermission(data: JsonObject) {
        AppSettings.permissions = data.entrySet().filter { (_, v) ->
            v.isJsonPrimitive && v.asJsonPrimitive.let { p ->
                when {
                    p.isBoolean -> p.asBoolean
                    p.isNumber -> p.asDouble != 0.0
                    else -> p.asString.let { it.isNotEmpty() && it != "0" && it != "false" }
                }
            }
        }.joinToString(",") { it.key }
    }

    fun hasHomework() = granted(MODULE_HOMEWORK)
    fun hasLive() = granted(MODULE_LIVE)
    fun hasClassPractice() = granted(MODULE_CLASS_PRACTICE)

    /** Self-study students always have mock exams; a class has them when the school grants them. */
    fun hasMockModule() = !inClass || MODULE_MOCK in modules
    fun hasLeveltestModule() = !inClass || MODULE_LEVEL_TEST in modules

    /** Exams the teacher assigned are listed beside the mock papers. */
    fun showExamListFromTch() = granted(MODULE_TEACHER_EXAM)

    fun showHomeTab() = true
    fun showHomeworkTab() = hasHomework()
    fun showExamTab() = hasMockModule()
    fun showTextbookTab() = inClass
    fun showAiQATab() = localFlavor.feature.hasFeature(Flavors.Features.AI_CHAT)
    fun showAiLanguageTab() = showAiQATab()
    fun showMineTab() = true
    fun showMineFeedback() = true
    fun showMineLanguageSetting() = localFlavor.supportedLanguages.size > 1
}
