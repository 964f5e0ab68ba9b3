/*
 * Maps the app's configured region to a bundle of feature switches, navigation routes, service
 * lookups and supported languages. The companion getter reads AppConfigManager.region and picks
 * one of six Flavor subclasses. Each subclass supplies a Feature that answers string keys from
 * Features, and a Route that opens sign-in, sign-up, VIP or home screens and handles logout
 * through routeTo, pushFlutter2 or KRouter. It also supplies a language list, while the shared
 * default Service fetches the payment and statistics services from TheRouter. Callers reach
 * everything through Flavors.flavor, for example flavor.feature.hasFeature(Features.AI_CHAT) or
 * flavor.route.openHomePage(true).
 */
package com.iflytek.library_business.flavor

import android.os.Bundle
import android.util.Log

import com.iflytek.ksf.component.Language
import com.iflytek.ksf.component.pushFlutter2
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.Region
import com.iflytek.library_business.extensions.withLogin
import com.iflytek.library_business.route.service.PaymentService
import com.iflytek.library_business.route.service.StatisticService
import com.iflytek.library_business.router.KRouter
import com.iflytek.library_business.services.IMainPageJumpService
import com.iflytek.library_business.utils.routeTo
import com.therouter.TheRouter

class Flavors {
    companion object {
        /**
         * The getter builds a new Flavor, with new Feature and Route objects, on every read, so it
         * always reflects the current region but keeps no state between calls. The when has no
         * else branch, so a new Region value will not compile until it is mapped here.
         */
        val flavor: Flavor
            get() = when (AppConfigManager.region) {
                Region.Foreign -> Flavor.Oversea()
                Region.China -> Flavor.China()
                Region.JpHb -> Flavor.Japan()
                Region.Ko -> Flavor.Korea()
                Region.AiChinese -> Flavor.AiChinese()
                Region.AiChineseLocal -> Flavor.AiChineseLocal()
            }
    }

    /**
     * These are the keys passed to Feature.hasFeature. Every flavor returns false for any string
     * not listed here, and the two AiChinese flavors also return false for all of these keys.
     */
    object Features {
        const val AI_CHAT = "feature_ai_chat"
        const val SPEECH_SYNTHESIS = "feature_speech_synthesis" //语音合成
        const val TOURIST_MODE = "feature_tourist_mode" //游客模式
        const val TRANSLATION_TOOLS = "feature_translation_tools"
        const val DETERMINE_HSK_ON_START = "feature_determine_hsk_on_start" // 启动时是否判断HSK是否解锁
        const val INVITATION = "feature_invitation" //邀请功能
    }

    /**
     * Both properties are nullable, so callers must handle the case where no implementation is
     * returned.
     */
    interface Service {
        val paymentService: PaymentService?
        val statisticService: StatisticService?
    }

    /**
     * Each nested subclass passes its own Feature, Route and language list and keeps the default
     * service. The lists differ: AiChinese has ten languages including Fr and ES, Oversea and
     * China have ten including VI and MS, and Japan and Korea have six.
     */
    sealed class Flavor(
        val feature: Feature,
        val service: Service = object : Service {
            override val paymentService: PaymentService?
                get() = TheRouter.get(PaymentService::class.java)
            override val statisticService: StatisticService?
                get() = TheRouter.get(StatisticService::class.java)
        },
        val route: Route,
        val supportedLanguages: List<Language>,
    ) {
        // AiChinese and AiChineseLocal have identical bodies and differ only in which Region
        // selects them.
        class AiChinese : Flavor(
            feature = object : Feature {
                /**
                 * With only an else branch, every key, including all Features constants, returns
                 * false.
                 */
                override fun hasFeature(feature: String): Boolean {
                    return when (feature) {
                        else -> false
                    }
                }
            },
            route = object : Route {
                // This lookup runs once per Route object. Because Flavors.flavor builds a new
                // Flavor on each read, the lookup repeats on each access. If it returns null,
                // openHomePage skips loadInitData.
                private val mMainService: IMainPageJumpService? = TheRouter.get(IMainPageJumpService::class.java)
                override fun openSignIn(params: Bundle?) {
                    // The params argument is ignored.
                    routeTo("/user_a/signin_ai_chinese")
                }

                // Sign-up opens the same screen as sign-in, and the Bundle builder is never
                // applied.
                override fun openSignUp(block: Bundle.() -> Unit) {
                    routeTo("/user_a/signin_ai_chinese")
                }

                // Does nothing in this flavor, so calls to open VIP have no effect.
                override fun openAccessVip(params: Bundle?) {
                }

                // Pushes the Flutter home page instead of a native route and ignores both
                // requireLogin and params. It then calls loadInitData on the main-page service
                // after the push call returns.
                override fun openHomePage(requireLogin: Boolean, params: Bundle?) {
                    Log.d("dongchen2", "open home page")
                    "/home/home_index".pushFlutter2 {
                        "a" to "1"
                    }
                    mMainService?.loadInitData()
                }

                // Logout calls KRouter.goLogin(false), while the Oversea, China, Japan and Korea
                // flavors call KRouter.goMain(true).
                override fun logout() {
                    KRouter.goLogin(false)
                }
            },
            supportedLanguages = listOf(
                Language.ZH,
                Language.EN,
                Language.RU,
                Language.TH,
                Language.ID,
                Language.KO,
                Language.JA,
                Language.AR,
                Language.Fr,
                Language.ES,
            )
        )

        // This flavor has the same Feature, Route and language list as AiChinese.
        class AiChineseLocal: Flavor(
            feature = object : Feature {
                override fun hasFeature(feature: String): Boolean {
                    return when (feature) {
                        else -> false
                    }
                }
            },
            route = object : Route {
                private val mMainService: IMainPageJumpService? = TheRouter.get(IMainPageJumpService::class.java)
                override fun openSignIn(params: Bundle?) {
                    routeTo("/user_a/signin_ai_chinese")
                }

                override fun openSignUp(block: Bundle.() -> Unit) {
                    routeTo("/user_a/signin_ai_chinese")
                }

                override fun openAccessVip(params: Bundle?) {
                }

                override fun openHomePage(requireLogin: Boolean, params: Bundle?) {
                    Log.d("dongchen2", "open home page")
                    "/home/home_index".pushFlutter2 {
                        "a" to "1"
                    }
                    mMainService?.loadInitData()
                }

                override fun logout() {
                    KRouter.goLogin(false)
                }
            },
            supportedLanguages = listOf(
                Language.ZH,
                Language.EN,
                Language.RU,
                Language.TH,
                Language.ID,
                Language.KO,
                Language.JA,
                Language.AR,
                Language.Fr,
                Language.ES,
            )
        )

        class Oversea : Flavor(
            feature = object : Feature {
                // Tourist mode, translation tools, the HSK check on start and invitation are on,
                // while AI chat and speech synthesis are off.
                override fun hasFeature(feature: String): Boolean {
                    return when (feature) {
                        Features.AI_CHAT -> false
                        Features.SPEECH_SYNTHESIS -> false
                        Features.TOURIST_MODE -> true
                        Features.TRANSLATION_TOOLS -> true
                        Features.DETERMINE_HSK_ON_START -> true
                        Features.INVITATION -> true
                        else -> false
                    }
                }
            },
            route = object : Route {
                override fun openSignIn(params: Bundle?) {
                    routeTo("/user_a/signin_oversea")
                }

                override fun openAccessVip(params: Bundle?) {
                    // This flavor turns tourist mode on, and the VIP alert route is wrapped in
                    // withLogin with allowTourist set to false. China calls withLogin with its
                    // default arguments instead.
                    withLogin(allowTourist = false) {
                        routeTo("/main_a/alert_vip")
                    }
                }

                override fun openSignUp(block: Bundle.() -> Unit) {
                    // Sign-up opens the sign-in screen, and the block is not applied.
                    routeTo("/user_a/signin_oversea")
                }

                override fun openHomePage(requireLogin: Boolean, params: Bundle?) {
                    // requireLogin is forwarded to the main screen under key_need_login, and
                    // params is dropped. China uses the same path, Japan uses /main_a/main, and
                    // Korea uses /ko_a/main_ko.
                    routeTo("/main_a/main2") {
                        putBoolean("key_need_login", requireLogin)
                    }
                }

                override fun logout() {
                    KRouter.goMain(true)
                }
            },
            supportedLanguages = listOf(
                Language.ZH,
                Language.EN,
                Language.RU,
                Language.JA,
                Language.KO,
                Language.TH,
                Language.VI,
                Language.MS,
                Language.AR,
                Language.ID,
            )
        )

        class China : Flavor(
            feature = object : Feature {
                override fun hasFeature(feature: String): Boolean {
                    // AI chat, speech synthesis, translation tools and the HSK check are on, while
                    // tourist mode and invitation are off.
                    return when (feature) {
                        Features.TRANSLATION_TOOLS -> true
                        Features.AI_CHAT -> true
                        Features.SPEECH_SYNTHESIS -> true
                        Features.TOURIST_MODE -> false
                        Features.DETERMINE_HSK_ON_START -> true
                        Features.INVITATION -> false
                        else -> false
                    }
                }
            },
            route = object : Route {
                override fun openSignIn(params: Bundle?) {
                    // The login screen gets KEY_CANCELABLE set to false, and params is not
                    // forwarded.
                    routeTo("/user_a/login") {
                        putBoolean("KEY_CANCELABLE", false)
                    }
                }

                override fun openSignUp(block: Bundle.() -> Unit) {
                    // Only China and Korea route sign-up to a separate register screen. Here the
                    // block is not applied.
                    routeTo("/user_a/register")
                }

                override fun openAccessVip(params: Bundle?) {
                    // The VIP screen is opened inside withLogin with its default arguments, unlike
                    // Japan and Korea, which route to it directly.
                    withLogin {
                        routeTo("/user_a/vip")
                    }
                }

                override fun openHomePage(requireLogin: Boolean, params: Bundle?) {
                    routeTo("/main_a/main2") {
                        putBoolean("key_need_login", requireLogin)
                    }
                }

                override fun logout() {
                    KRouter.goMain(true)
                }
            },
            supportedLanguages = listOf(
                Language.ZH,
                Language.EN,
                Language.RU,
                Language.JA,
                Language.KO,
                Language.TH,
                Language.VI,
                Language.MS,
                Language.AR,
                Language.ID
            )
        )

        class Japan : Flavor(
            feature = object : Feature {
                override fun hasFeature(feature: String): Boolean {
                    // Every branch returns false, so the result is the same as the else case for
                    // any key.
                    return when (feature) {
                        Features.AI_CHAT -> false
                        Features.SPEECH_SYNTHESIS -> false
                        Features.TOURIST_MODE -> false
                        Features.TRANSLATION_TOOLS -> false
                        Features.DETERMINE_HSK_ON_START -> false
                        Features.INVITATION -> false
                        else -> false
                    }
                }
            },
            route = object : Route {
                override fun openSignIn(params: Bundle?) {
                    routeTo("/user_a/login")
                }

                // Empty, so sign-up does nothing in this flavor and the block passed in is never
                // run.
                override fun openSignUp(block: Bundle.() -> Unit) {

                }

                override fun openAccessVip(params: Bundle?) {
                    routeTo("/user_a/vip")
                }

                override fun openHomePage(requireLogin: Boolean, params: Bundle?) {
                    // requireLogin is passed under key_need_login, the same key the other native
                    // home routes use.
                    routeTo("/main_a/main") {
                        putBoolean("key_need_login", requireLogin)
                    }
                }

                override fun logout() {
                    KRouter.goMain(true)
                }
            },
            supportedLanguages = listOf(
                Language.ZH,
                Language.EN,
                Language.RU,
                Language.JA,
                Language.KO,
                Language.TH,
            )
        )

        class Korea : Flavor(
            feature = object : Feature {
                override fun hasFeature(feature: String): Boolean {
                    // As in Japan, every key, listed or not, returns false.
                    return when (feature) {
                        Features.AI_CHAT -> false
                        Features.SPEECH_SYNTHESIS -> false
                        Features.TOURIST_MODE -> false
                        Features.TRANSLATION_TOOLS -> false
                        Features.DETERMINE_HSK_ON_START -> false
                        Features.INVITATION -> false
                        else -> false
                    }
                }
            },
            route = object : Route {
                override fun openSignIn(params: Bundle?) {
                    // Korea has its own login path, separate from the /user_a/login used by China
                    // and Japan.
                    routeTo("/user_a/login_ko")
                }

                override fun openSignUp(block: Bundle.() -> Unit) {
                    routeTo("/user_a/register")
                }

                override fun openAccessVip(params: Bundle?) {
                    routeTo("/user_a/vip")
                }

                override fun openHomePage(requireLogin: Boolean, params: Bundle?) {
                    // Korea has its own main screen, and params is not forwarded.
                    routeTo("/ko_a/main_ko") {
                        putBoolean("key_need_login", requireLogin)
                    }
                }

                override fun logout() {
                    KRouter.goMain(true)
                }
            },
            supportedLanguages = listOf(
                Language.ZH,
                Language.EN,
                Language.RU,
                Language.JA,
                Language.KO,
                Language.TH
            )
        )
    }

    /**
     * Reports whether a key from Features is enabled for the current flavor. Every implementation
     * here returns false for unknown keys.
     */
    interface Feature {
        fun hasFeature(feature: String): Boolean
    }

    /**
     * Overriding functions cannot redeclare default values, so the defaults declared here apply to
     * every flavor. This lets callers write route.openSignIn() or route.openHomePage().
     */
    interface Route {
        fun openSignIn(params: Bundle? = null)

        fun openSignUp(block: Bundle.() -> Unit = {})

        fun openAccessVip(params: Bundle? = null)

        fun openHomePage(requireLogin: Boolean = false, params: Bundle? = null)

        /**
         * This is the only Route method without parameters or defaults. Each flavor decides
         * whether logout leads to login or to the main screen.
         */
        fun logout()
    }
}
