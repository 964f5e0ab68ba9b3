/*
 * Builds the home page's list of quick-learning entries, each pairing an icon and label with a
 * click action that logs a "home_click" event and opens a route. A fixed map turns server-sent
 * type keys into entries. loadEasyLearnData first refreshes the two feature flags, then fetches
 * the server's type list and maps it to entries in server order. The expansion entry reads those
 * flags only when it is clicked, so loadEasyLearnData must finish first for that click to pass
 * current values.
 */
package com.iflytek.clst.component_main.homepage.compose

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.component_main.R
import com.iflytek.clst.component_main.homepage.compose.ui.EasyLearnEntity
import com.iflytek.ksf.component.getString
import com.iflytek.ksf.component.push
import com.iflytek.ksf.component.pushFlutter
import com.iflytek.library_business.isVip
import com.iflytek.library_business.analysis.logEvent2
import com.iflytek.library_business.api.EasyLearnListResult
import com.iflytek.library_business.flavor.localFlavor
import com.iflytek.library_business.net.CommonBusRepository
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.utils.StudentPermissionManager
import com.iflytek.library_business.utils.success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 首页 EasyLearn 入口 ViewModel
 */
class HomeEasyLearnViewModel : ViewModel() {

    /**
     * Set by loadEasyLearnData and read only inside the expansion entry's click handler, so a
     * click before any load passes false.
     */
    var enableAiChat = false
    /**
     * Keeps its previous value when the system-config request does not succeed, because
     * loadEasyLearnData assigns it only on success.
     */
    var enableTranslation = false
    private val repo = HomeStudyRepo()
    private val commonRepo = CommonBusRepository()

    /**
     * Keys must match the type strings in the server's hskHomeTypeList, and any type without a key
     * here is dropped from the list. Labels are resolved through getString once, when the
     * ViewModel is constructed.
     */
    private val easyLearnDataMap: Map<String, EasyLearnEntity> =
        mapOf(
            "word" to EasyLearnEntity(
                icon = R.drawable.easy_bei_dan_ci,
                name = getString(R.string.home_easy_learn_words),
                onClick = {
                    Analysis.logEvent2("home_click", mapOf("btn_type" to "learn_memorize"))
                    push("/ko_a/main_ko_recite_word")
                }
            ),
            "hskk" to EasyLearnEntity(
                icon = R.drawable.easy_lian_kou_yu,
                name = getString(R.string.home_easy_practice_spoken),
                vipBox = true,
                onClick = {
                    Analysis.logEvent2("home_click", mapOf("btn_type" to "learn_hskk"))
                    if (isVip()) {
                        // Only VIP users reach the spoken-practice list; everyone else is sent to
                        // the VIP access page instead.
                        pushFlutter("/hskk_select_list")
                    } else {
                        localFlavor.route.openAccessVip()
                    }
                }
            ),
            "hsk:ls" to EasyLearnEntity(
                icon = R.drawable.easy_ting_li,
                name = getString(R.string.hsk_listen_name),
                onClick = {
                    Analysis.logEvent2("home_click", mapOf("btn_type" to "learn_listen"))
                    viewModelScope.launch(Dispatchers.IO) {
                        // The listening, reading and writing entries share this list route and
                        // differ only in the Special_train_type extra passed with it.
                        push("/skill_up_b/special_train_list") {
                            putString("Special_train_type", "listen")
                        }
                    }
                }
            ),
            "hsk:rd" to EasyLearnEntity(
                icon = R.drawable.easy_yue_du,
                name = getString(R.string.ko_specialized_exercises_reading),
                onClick = {
                    Analysis.logEvent2("home_click", mapOf("btn_type" to "learn_read"))
                    viewModelScope.launch(Dispatchers.IO) {
                        push("/skill_up_b/special_train_list") {
                            putString("Special_train_type", "read")
                        }
                    }
                }
            ),
            "hsk:wr" to EasyLearnEntity(
                icon = R.drawable.easy_xie_zuo,
                name = getString(R.string.ko_writing),
                onClick = {
                    Analysis.logEvent2("home_click", mapOf("btn_type" to "learn_write"))
                    viewModelScope.launch(Dispatchers.IO) {
                        push("/skill_up_b/special_train_list") {
                            putString("Special_train_type", "write")
                        }
                    }
                }
            ),
            "textbook" to EasyLearnEntity(
                icon = R.drawable.easy_text_book,
                name = getString(R.string.main_home_section_text_book_title),
                onClick = {
                    Analysis.logEvent2("home_click", mapOf("btn_type" to "textbook"))
                    viewModelScope.launch(Dispatchers.IO) {
                        push("/skill_up_b/special_train_list") {
                            putString("Special_train_type", "write")
                        }
                    }
                }
            ),
            "errornotes" to EasyLearnEntity(
                icon = R.drawable.easy_cuo_ti,
                name = getString(R.string.main_home_error_note_book_label),
                onClick = {
                    Analysis.logEvent2("home_click", mapOf("btn_type" to "learn_error_book"))
                    push("/skill_up_b/wrong_book")
                }
            ),
            "expansion" to EasyLearnEntity(
                icon = R.drawable.easy_tuo_zhan,
                name = getString(R.string.home_easy_extend_func),
                onClick = {
                    viewModelScope.launch(Dispatchers.IO) {
                        // The two flags are read inside this coroutine at click time, so they
                        // reflect the most recent completed load.
                        Analysis.logEvent2("home_click", mapOf("btn_type" to "learn_extend"))
                        push("/main_a/expand_func_tools") {
                            putBoolean("enableAiChat", enableAiChat)
                            putBoolean("enableTranslation", enableTranslation)
                        }
                    }
                }
            )
        )

    /**
     * Runs on the IO dispatcher and returns the entries in the order the server lists them. For
     * example, server types ["hsk:rd", "unknown", "word"] produce [reading entry, words entry].
     */
    suspend fun loadEasyLearnData(): List<EasyLearnEntity> = withContext(Dispatchers.IO) {
        // AI chat requires both the flavor feature and the student permission; if either check is
        // false, the flag is false.
        enableAiChat = localFlavor.feature.hasFeature("feature_ai_chat") && StudentPermissionManager.showAiLanguageTab()
        val result = repo.getSystemCfg()
        if (result is KResult.Success) {
            // Only the first config item with this key is used.
            val config = result.data.firstOrNull { it.key == "translation_enabled" }
            // Only the exact string "true" counts as enabled. A missing key gives a null value and
            // therefore false, and the flavor feature must also be present.
            enableTranslation = config?.value == "true" && localFlavor.feature.hasFeature("feature_translation_tools")
        }

        // 按服务器下发的类型顺序组装入口
        var easyLearnResult: EasyLearnListResult? = null
        // If this callback does not run, easyLearnResult stays null and the function returns an
        // empty list.
        commonRepo.fetchEasyLearnResult().success { res ->
            easyLearnResult = res
        }
        // mapNotNull keeps the server's order and skips unknown types. A type listed twice yields
        // the same entity instance twice.
        easyLearnResult?.hskHomeTypeList?.mapNotNull { item ->
            easyLearnDataMap[item.type]
        } ?: emptyList()
    }


}
