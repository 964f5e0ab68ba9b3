/*
 * Tracks how long a user keeps the app in the foreground and decides when to show a one-time 7-day
 * VIP dialog. startUserTimeCheck fetches the server config on the IO dispatcher, then loops every
 * 5 seconds, adding 5 seconds to a per-user stored counter while not paused. Once the counter
 * reaches the configured minutes for a logged-in overseas user, it calls onShowDialog and stores a
 * per-user shown flag. pauseUserTimeCheck and resumeUserTimeCheck toggle the shared paused flag
 * that the loop reads.
 */
package com.iflytek.clst.component_main.homepage.compose.ui

import android.content.res.Resources

import androidx.compose.ui.text.intl.Locale
import androidx.lifecycle.LifecycleCoroutineScope

import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.db.KVStorage
import com.iflytek.library_business.net.CommonBusRepository
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.utils.UserUtil
import com.iflytek.universal.logger.core.Logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * 用于记录和判断是否需要展示7天会员领取弹框
 */
object Get7DayVipShowHelper {

    /**
     * 问卷星信息
     */
    data class QuestionnaireInfo(
        var enable: Boolean = false,
        var check_time: Int = 5,
        var url: String = ""
    )

    /**
     * Maps a language code to the JSON key holding that language's questionnaire url; tl and fil
     * both lead to question_tl, and any other language falls back to question_default at lookup.
     */
    private val urlMap = mapOf(
        Locale("id").language to "question_id",
        Locale("vi").language to "question_vi",
        Locale("th").language to "question_th",
        Locale("km").language to "question_km",
        Locale("lo").language to "question_lo",
        Locale("tl").language to "question_tl",
        Locale("fil").language to "question_tl"
    )

    /**
     * 获取服务端配置信息
     */
    private suspend fun fetchServerConfigInfo(): QuestionnaireInfo {
        try {
            val result = CommonBusRepository.getInstance().fetchSystemConfig("question-vip")
            val serverConfig = result.data

            Logger.i("Get7DayVip", "fetchSystemConfig:$serverConfig")
            if (serverConfig != null) {
                val currentLanguage = Resources.getSystem().configuration.locale.language
                Logger.d("Get7DayVip", "currentLanguage=$currentLanguage")
                // Missing keys fall back to switch off, receive_time 5 minutes and an empty url; a
                // malformed string throws and lands in the catch.
                val json = JSONObject(serverConfig)

                val enable = json.optBoolean("switch", false)
                val check_time = json.optInt("receive_time", 5)

                val key: String = urlMap[currentLanguage] ?: "question_default"
                val url = json.optString(key, "")

                return QuestionnaireInfo(
                    enable, check_time, url
                )
            } else {
                // No config data means the feature stays off.
                return QuestionnaireInfo(
                    false, 5, ""
                )
            }
        } catch (e: Exception) {
            Logger.d("Get7DayVip", "fetchServerConfig failed:$e")
        }
        /**
         * Reached only after an exception; the default instance is disabled as well, so a failed
         * fetch never starts the loop.
         */
        return QuestionnaireInfo()
    }

    // 应用启动时间戳
    private var appStartTime: Long = 0L

    // 监听器总开关
    private var checkJob: Job? = null

    // Activity是否处于暂停状态
    private var onActivityPaused: Boolean = false


    /**
     * 开始用户时长统计
     */
    fun startUserTimeCheck(
        lifecycleCoroutineScope: LifecycleCoroutineScope,
        onShowDialog: (QuestionnaireInfo) -> Unit
    ) {

        // A new loop is launched only when no earlier loop is still active. Later calls return
        // while that loop is running.
        if (checkJob?.isActive == true) {
            Logger.d("Get7DayVip", "startUserTimeCheck checkJob exist")
            return
        }

        // onShowDialog is called from this IO-dispatcher coroutine, so the callback must move any
        // UI work to the main thread itself. The loop ends only when the lifecycle scope is
        // cancelled.
        checkJob = lifecycleCoroutineScope.launch(Dispatchers.IO) {
            // 在协程内获取配置
            val config = fetchServerConfigInfo()
            // When disabled, the job ends at once, and a later start call fetches the config again.
            if (!config.enable) {
                Logger.d("Get7DayVip", "Feature disabled via config")
                return@launch
            }

            initStartTime()

            while (true) {
                // 每5秒累计一次使用时长
                delay(5 * 1000L)
                // Used time only grows while the activity is not paused.
                if (!onActivityPaused) updateUseTime()

                // Example: check_time 5 needs 300 stored seconds, that is 60 unpaused ticks. After
                // the flag is recorded, later ticks keep counting but no longer show the dialog
                // for this user.
                if (checkTimeIsReady(config.check_time) && !hasShowed7DayVipDialog()) {
                    // If the threshold is met while in the background, the dialog is skipped for
                    // this tick and shows on the first ready tick after resume.
                    if (onActivityPaused) {
                        //如果退到后台立即重置时间
                        initStartTime()
                        continue
                    }

                    onShowDialog(config)
                    record7DayDialogShowed()
                }
            }
        }
    }

    /**
     * The loop calls this when it starts and when the threshold is reached while paused.
     */
    fun initStartTime(){
        appStartTime = System.currentTimeMillis()
    }

    /**
     * 暂停监听
     */
    fun pauseUserTimeCheck() {
        Logger.d("Get7DayVip", "pauseUserTimeCheck")
        // Only sets the flag; the loop keeps running but stops adding time.
        onActivityPaused = true
    }

    /**
     * 继续监听
     */
    fun resumeUserTimeCheck() {
        Logger.d("Get7DayVip", "resumeUserTimeCheck")
        onActivityPaused = false
    }

    /**
     * Any stored value under the per-user key counts as shown; on a storage failure it returns
     * true, so the dialog is suppressed.
     */
    private fun hasShowed7DayVipDialog(): Boolean {
        try {
            val key = "${AppSettings.getUserId()}" + "_show_7day_vip_times"
            Logger.d("Get7DayVip", "queryData key = $key")
            val data = KVStorage.getKeyValueData(key)
            Logger.d("Get7DayVip", "queryData data = $data")
            return data != null
        } catch (e: Exception) {
            Logger.d("Get7DayVip", "hasShowed7DayVipDialog failed:$e")
        }
        return true
    }

    private fun record7DayDialogShowed() {
        try {
            val key = "${AppSettings.getUserId()}" + "_show_7day_vip_times"
            // A failed write is only logged and leaves the flag unset.
            KVStorage.setKeyValueData(key, "1")
        } catch (e: Exception) {
            Logger.d("Get7DayVip", "record7DayDialogShowed failed:$e")
        }
    }

    /**
     * 更新使用时间
     */
    private fun updateUseTime() {
        // The stored value is seconds as a decimal string, and each call adds 5 to match the
        // 5-second tick, so "295" becomes "300". The key uses the current user id, so each user
        // accrues time separately.
        val key = "${AppSettings.getUserId()}" + "_app_used_time"
        val usedTimeSource = KVStorage.getKeyValueData(key)?.toLong() ?: 0
        val usedTime = usedTimeSource + 5
        KVStorage.setKeyValueData(key, usedTime.toString())
        Logger.d("Get7DayVip", "updateUseTime ${usedTime}")
    }

    private fun checkTimeIsReady(
        time: Int
    ): Boolean {
        // Only logged-in users in an oversea region qualify; for anyone else it returns false, so
        // time still accrues but no dialog shows.
        if (UserUtil.isLogin() && AppConfigManager.getRegion().oversea) {
            try {
                val key = "${AppSettings.getUserId()}" + "_app_used_time"
                Logger.d("Get7DayVip", "queryData key = $key")
                val data = KVStorage.getKeyValueData(key)
                Logger.d("Get7DayVip", "queryData data = $data")
                if (data == null) {
                    return false
                } else {
                    // time is in minutes while stored usage is in seconds, so the minutes are
                    // scaled by 60 before comparing.
                    val standard = time * 60L
                    val useTime = data.toLong()
                    Logger.d("Get7DayVip", "useTime:$useTime standard:$standard")
                    return useTime >= standard
                }
            } catch (e: Exception) {
                Logger.d("Get7DayVip", "checkIfNeedShowDialog failed: $e")
            }
        }
        return false
    }
}
