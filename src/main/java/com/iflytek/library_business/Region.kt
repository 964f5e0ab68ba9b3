package com.iflytek.library_business

/**
 * The product line a build belongs to; AppConfigManager maps the build flavor to one of these.
 * type is the flavor name (also sent as the App-Region header), upgradeChannel names the client
 * in the upgrade check and in client_name, appName is sent as the App-Name header. oversea regions
 * start their SDKs without waiting for the privacy consent; useNewUI regions use the newer pages.
 */
enum class Region(
    val type: String,
    val upgradeChannel: String,
    val appName: String,
    val oversea: Boolean,
    val useNewUI: Boolean,
) {
    Foreign("foreign", "LearnChinese", "learn_chinese", true, false),
    China("china", "EChinese", "e_chinese", false, false),
    JpHb("jphb", "LearnChineseJp", "learn_chinese_jp", true, false),
    Ko("ko", "LearnChineseKo", "learn_chinese_ko", true, false),
    AiChinese("aiChinese", "AiChinese", "ai_chinese", true, true),
    AiChineseLocal("aiChineseLocal", "AiChineseLocal", "ai_chinese_local", false, true),
}

/**
 * Server environment (the gateWay flavor of the build). type is the flavor name: "dev", "test",
 * "prod".
 */
enum class Env(val type: String) {
    Dev("dev"),
    Test("test"),
    Prod("prod"),
}

/**
 * What the build says about itself: flavor is a Region.type (or an older name such as "foreign"),
 * gateWay an Env.type.
 */
data class AppConfig(val flavor: String, val gateWay: String)

/**
 * Server settings of one region/environment pair. Every pair talks to the local server, whose
 * address is read from the system property "clst.server.url" (default http://127.0.0.1:8787/),
 * so a test or a debug build can point it elsewhere on this machine before the first request.
 */
enum class Config(val region: Region, val env: Env) {
    ChinaDev(Region.China, Env.Dev),
    ChinaTest(Region.China, Env.Test),
    ChinaProd(Region.China, Env.Prod),
    ForeignDev(Region.Foreign, Env.Dev),
    ForeignTest(Region.Foreign, Env.Test),
    ForeignProd(Region.Foreign, Env.Prod),
    AiChineseDev(Region.AiChinese, Env.Dev),
    AiChineseTest(Region.AiChinese, Env.Test),
    AiChineseProd(Region.AiChinese, Env.Prod),
    AiChineseLocalDev(Region.AiChineseLocal, Env.Dev),
    AiChineseLocalTest(Region.AiChineseLocal, Env.Test),
    AiChineseLocalProd(Region.AiChineseLocal, Env.Prod),
    KoDev(Region.Ko, Env.Dev),
    KoTest(Region.Ko, Env.Test),
    KoProd(Region.Ko, Env.Prod),
    JpHbProd(Region.JpHb, Env.Prod),
    JpHbTest(Region.JpHb, Env.Test);

    /** Always ends with a slash, as Retrofit requires. */
    val baseUrl: String
        get() = System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL)!!.let { if (it.endsWith("/")) it else "$it/" }

    /** Where the app's static resources (e.g. the exams' fixed audios) lie, on the server. */
    val s3ResPrefixUrl: String
        get() = baseUrl + "res/"

    /** Where the stroke-order data of single characters lies (one file a character), on the server. */
    val tzgUrlPrefix: String
        get() = baseUrl + "static/strokes/"

    /** Where the paraphrase files of single characters lie ("<char>.json"), on the server. */
    val charParaUrlPrefix: String
        get() = baseUrl + "static/char_para/"

    companion object {
        const val SERVER_URL_PROPERTY = "clst.server.url"
        const val DEFAULT_SERVER_URL = "http://127.0.0.1:8787/"
    }
}
