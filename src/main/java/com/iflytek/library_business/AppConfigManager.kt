/*
 * Holds the app's region and server settings in one singleton. setup must run first, because every
 * derived value reads appConfig, which is unset until then. The flavor string picks dir, subDir
 * and region. The gateWay string picks the Env. Together region and Env select the Config, the
 * gateway label and the client code. Each lazy value is worked out on first read and then kept, so
 * calling setup again does not change values already read.
 */
package com.iflytek.library_business

object AppConfigManager {
    /**
     * lateinit means that reading this, or any value derived from it, before setup throws an
     * UninitializedPropertyAccessException.
     */
    lateinit var appConfig: AppConfig
    fun setup(appConfig: AppConfig) {
        this.appConfig = appConfig
    }

    /**
     * Several flavors share a folder name. For example, "jphb" and the AiChinese type both give
     * "foreign", and an unknown flavor gives "china".
     */
    val dir by lazy {
        when (appConfig.flavor) {
            "foreign" -> "foreign"
            Region.AiChinese.type -> "foreign"
            Region.AiChineseLocal.type -> "ai-chinese-china"
            "china" -> "china"
            "jphb" -> "foreign"
            "ko" -> "ko"
            else -> "china"
        }
    }

    /**
     * Only AiChineseLocal gets a non-empty value, and that value ends with a slash.
     */
    val subDir by lazy {
        when (appConfig.flavor) {
            "foreign" -> ""
            Region.AiChinese.type -> ""
            Region.AiChineseLocal.type -> "ai-chinese-china/"
            "china" -> ""
            "jphb" -> ""
            "ko" -> ""
            else -> ""
        }
    }

    // 区域
    @get:JvmName("region")
    val region by lazy {
        // Any flavor not listed falls back to Region.China, the same default that dir uses.
        when (appConfig.flavor) {
            "foreign" -> Region.Foreign
            "china" -> Region.China
            "jphb" -> Region.JpHb
            "ko" -> Region.Ko
            Region.AiChinese.type -> Region.AiChinese
            Region.AiChineseLocal.type -> Region.AiChineseLocal
            else -> Region.China
        }
    }

    fun getRegion(): Region = region

    /** The server settings of this start's region and gateway (as [config]). */
    @JvmName("configOf")
    fun getConfig(): Config = config

    val isAiChinese by lazy {
        // Both Ai variants count as AiChinese, the local one included.
        region == Region.AiChinese || region == Region.AiChineseLocal
    }

    // 环境
    val gateWay: Env by lazy {
        computeGateWay()
    }

    /**
     * appConfig.gateWay is an Env.type; anything unknown counts as Prod.
     */
    private fun computeGateWay(): Env = Env.values().find { it.type == appConfig.gateWay } ?: Env.Prod

    /**
     * The Foreign, China and Ai regions get fixed labels, and both Ai variants share the "hw-"
     * prefix. Any other region, such as Ko, joins region.type and gateWay.type with a hyphen.
     */
    fun genAppGateWay(): String {
        return when (gateWay) {
            Env.Dev -> {
                if (region == Region.Foreign) {
                    "sg-dev"
                } else if (region == Region.AiChinese || region == Region.AiChineseLocal) {
                    "hw-dev"
                } else if (region == Region.China) {
                    "cn-dev"
                } else {
                    "${region.type}-${gateWay.type}"
                }
            }
            Env.Test -> {
                if (region == Region.Foreign) {
                    "sg-test"
                } else if (region == Region.AiChinese || region == Region.AiChineseLocal) {
                    "hw-test"
                } else if (region == Region.China) {
                    "cn-test"
                } else {
                    "${region.type}-${gateWay.type}"
                }
            }
            Env.Prod -> {
                if (region == Region.Foreign) {
                    "sg-prod"
                } else if (region == Region.AiChinese || region == Region.AiChineseLocal) {
                    "hw-prod"
                } else if (region == Region.China) {
                    "cn-prod"
                } else {
                    "${region.type}-${gateWay.type}"
                }
            }
        }
    }

    /**
     * Only the two Ai regions get the "hw-" client code. Every other region gets "stu-android".
     */
    fun genClientCode(): String {
        return when (region) {
            Region.Foreign -> "stu-android"
            Region.China -> "stu-android"
            Region.AiChinese,
            Region.AiChineseLocal -> "hw-stu-android"
            else -> "stu-android"
        }
    }

    val config: Config by lazy {
        // 所有环境参数
        val allConfig = listOf(
            Config.ChinaDev,
            Config.ChinaTest,
            Config.ChinaProd,
            Config.ForeignDev,
            Config.ForeignTest,
            Config.ForeignProd,
            Config.AiChineseDev,
            Config.AiChineseTest,
            Config.AiChineseProd,
            Config.AiChineseLocalDev,
            Config.AiChineseLocalTest,
            Config.AiChineseLocalProd,
            Config.KoDev,
            Config.KoTest,
            Config.KoProd,
            Config.JpHbProd,
            Config.JpHbTest
        )
        // The first entry that matches both region and env wins. A pair with no entry falls back
        // to ChinaProd. For example, JpHb on Dev has no entry, since the list only holds JpHbProd
        // and JpHbTest.
        allConfig.find { it.region == region && it.env == gateWay } ?: Config.ChinaProd
    }


    /**
     * This is a getter rather than lazy, so it reads the already-cached region on each call.
     */
    val isKoVersion: Boolean
        get() = region == Region.Ko

    /** Measures of the device's screen, read afresh on each access. */
    val screenInfo: ScreenInfo
        get() = ScreenInfo(com.iflytek.ksf.view.AppContext.context.resources)
}
