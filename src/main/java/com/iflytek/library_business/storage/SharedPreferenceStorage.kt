package com.iflytek.library_business.storage

import android.content.Context
import com.iflytek.ksf.view.AppContext

/**
 * The signed-in user's session, kept in the "shared_preference_storage" file. An empty value
 * means none is stored.
 */
object SharedPreferenceStorage {
    private val pref = KPref(AppContext.application.getSharedPreferences("shared_preference_storage", Context.MODE_PRIVATE))

    /** Sent as the Authorization header. */
    var sessionToken: String? by pref.use("", "session_token")
    var userCode: String? by pref.use("", "user_code")
    /** Key the request signatures are made with. */
    var secretKey: String? by pref.use("", "secret_key")
    /** Address of the speech evaluation service, from the engine configuration request. */
    var evaluateEngineWssUrl: String? by pref.use("", "evaluate_engine_wss_url")
    /** The signed-in user's account name and nickname, as the server last sent them. */
    var userName: String? by pref.use("", "user_name")
    var userNickname: String? by pref.use("", "user_nickname")
    /** The signed-in user's avatar address, as the server last sent it. */
    var userAvatarUrl: String? by pref.use("", "user_avatar_url")
    /** Switches the server sends with the user's base info (main shell): HSKK mock exams, YCT, the level test. */
    var showHSKK: Boolean by pref.use(false, "show_hskk")
    var showYCT: Boolean by pref.use(false, "show_yct")
    var showLevelTest: Boolean by pref.use(false, "show_level_test")
    /** AI course home: the level tab to open on (its level id), -1 once used. */
    var acTabPosition: Int by pref.use(0, "ac_tab_position")
    /** Korea: the newcomer wizard's answers (WizardPostBody JSON) not yet uploaded; empty once uploaded. */
    var wizardData: String? by pref.use("", "wizard_data")
    /** Whether the e-book still shows its pinch-to-zoom hint (until the user closes it). */
    var showEbookHint: Boolean by pref.use(true, "show_ebook_hint")

    /** The user's level in the pinyin PK arena, as last fetched. */
    private var arenaLevel: Int by pref.use(0, "user_arena_level")

    fun setUserArenaLevel(level: Int) {
        arenaLevel = level
    }
    /** Ad unit of the reward ads that give free VIP time, from the server configuration. */
    var admobRewardAdsId: String? by pref.use("", "admob_reward_ads_id")
}
