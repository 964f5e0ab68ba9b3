/*
 * Configures the app's libraries in a fixed order when the process starts. onCreate first sets the
 * app config from the application options and then sets up logging, debug tooling, components and
 * routing, state views, dialogs, permissions and HTTP. Download, analytics start-up, region
 * start-up and the Flutter home engine wait for privacy consent, except in oversea regions, where
 * they run at once. Crash and exception handling, analytics provider registration and the router's
 * Flutter push hooks follow. createUserPrivacyOption builds the consent dialog's text per region,
 * and initializeDebug wires DebugKit, whose callback can set AppConfigManager up again with
 * another flavor and gateway.
 */
package com.iflytek.clst.android

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import com.afollestad.materialdialogs.MaterialDialog
import com.airbnb.mvrx.Mavericks
import com.blankj.utilcode.util.Utils
import com.iflytek.analysis.api.Analysis
import com.iflytek.analysis.api.AnalysisParams
import com.iflytek.clst.android.databinding.EmptyLayoutBinding
import com.iflytek.clst.android.databinding.ErrorLayoutBinding
import com.iflytek.clst.android.databinding.LoadingLayoutBinding
import com.iflytek.clst.android.flutter.FlutterEngineManager
import com.iflytek.clst.android.flutter.channel.RouteChannel
import com.iflytek.clst.android.flutter.channel.SharedSettingsChannel
import com.iflytek.debugkit.DebugKit
import com.iflytek.debugkit.DebugOption
import com.iflytek.debugkit.record.RecordModel
import com.iflytek.elst.aitoolbox.aspect.AIAspect
import com.iflytek.elst.aitoolbox.aspect.NoTypedAspectCallback
import com.iflytek.ksf.application.ApplicationOptions
import com.iflytek.ksf.application.KsfApplication
import com.iflytek.ksf.component.DialogKt
import com.iflytek.ksf.component.ExceptionKt
import com.iflytek.ksf.component.IDialog
import com.iflytek.ksf.component.LanguageKt
import com.iflytek.ksf.component.LayoutState
import com.iflytek.ksf.component.PermissionKt
import com.iflytek.ksf.component.RouterKt
import com.iflytek.ksf.component.StateLayout
import com.iflytek.ksf.component.getLogger
import com.iflytek.ksf.http.FoolYouException
import com.iflytek.ksf.http.HttpKt
import com.iflytek.ksf.view.AppContext
import com.iflytek.library_business.AppConfig
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.Region
import com.iflytek.library_business.UserPrivacyKt
import com.iflytek.library_business.UserPrivacyOption
import com.iflytek.library_business.api.HttpWarningConfig
import com.iflytek.library_business.flavor.localFlavor
import com.iflytek.library_business.helper.FeedbackSoundPlayer
import com.iflytek.library_business.net.RetrofitManager
import com.iflytek.library_business.net.TokenException
import com.iflytek.library_business.route.service.IRegionService
import com.iflytek.library_business.router.KRouter
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.utils.toast
import com.iflytek.universal.logger.core.LogLevel
import com.iflytek.universal.logger.core.Logger
import com.iflytek.universal.logger.core.UniversalLogManager
import com.iflytek.universal.logger.factory.configureLoggers
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.core.file.CustomProcessFileStrategy
import com.liulishuo.okdownload.core.file.NoEtagConnection
import com.therouter.TheRouter
import com.yalantis.ucrop.UCropActivity
import java.util.concurrent.CancellationException
import me.jessyan.autosize.AutoSizeConfig

open class GclpApp : KsfApplication() {

    /**
     * A getter, not a stored value: each read builds a new ApplicationOptions and calls getChannel
     * again.
     */
    override val applicationOptions: ApplicationOptions
        get() = ApplicationOptions(
            ksfFlavor = "aiChineseLocal",
            enableEvenBus = false,
            gateWayFlavor = "prod",
            channel = getChannel(this, "prod"),
            buildKonfigClass = BuildConfig::class.java
        )

    /**
     * Returns the channel cached in AppSettings when there is one. Otherwise it reads YXZW_CHANNEL
     * from the manifest meta-data, caches it if it is not blank and returns it, or returns default
     * when it is blank or missing. The trailing elvis also returns default when withNoException
     * yields null. For example, a first launch with meta-data "abc" stores and returns "abc", and
     * later launches take it from AppSettings.
     */
    private fun getChannel(context: Context, default: String): String {
        //通过MANIFEST获取渠道信息
        return ExceptionKt.withNoException {
            if (AppSettings.currentChannel.isEmpty()) {
                val appInfo = context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
                val v = appInfo.metaData.getString("YXZW_CHANNEL")
                if (!v.isNullOrBlank()) {
                    AppSettings.currentChannel = v
                } else {
                    // Returns from the lambda only, not from getChannel, so a blank value is never
                    // cached and the next call reads the manifest again.
                    return@withNoException default
                }
                v

            } else {
                AppSettings.currentChannel
            }
        } ?: default
    }

    override fun onCreate() {
        super.onCreate()
        val self = this
        Utils.init(self)
        Mavericks.initialize(self)
        // The config is set before the later steps that read AppConfigManager, such as the
        // permission, HTTP and privacy setup, which read the region and base URL.
        AppConfigManager.setup(AppConfig(applicationOptions.flavor, applicationOptions.gateWay))
        initializeLogRecorder()
        // DebugKit's callback calls AppConfigManager.setup with whatever flavor and gateway it is
        // given, replacing the config set just above.
        initializeDebug(self, applicationOptions)
        // Components register the TheRouter maps and service providers (IRegionService among
        // them), so they start before the first TheRouter.get.
        initializeComponents()
        // The languages offered are the flavor's (Language.supported reads them).
        LanguageKt.supportedLanguages = localFlavor.supportedLanguages
        // The region service gets the application at creation, before any consent. Its
        // initOnAppStarted step runs later, after consent or on the oversea path.
        TheRouter.get(IRegionService::class.java)?.initOnAppCreated(self)
        initializeStateLayout()
        initializeDialog()
        initializePermission()
        initializeHttp()
        // Download, analytics, region start-up and the Flutter engine start only once the user
        // agrees to the privacy terms; oversea regions started them already (below), and OkDownload is set up once.
        UserPrivacyKt.setup(self, createUserPrivacyOption()) { it, agree ->
            if (agree && !AppConfigManager.region.oversea) {
                // Runs only for regions that are not oversea, after consent. The value `it` from
                // the privacy setup goes to Analysis.init, while the oversea path passes null.
                Logger.d("LiJie", "UserPrivacyKt agree")
                //okdownload初始化
                fixOkDownload()
                //埋点初始化
                Analysis.init(this, AnalysisParams(false, this.applicationOptions.channel), it)
                //公参设置client_code与client_name
                val analysisCommonProperty = mutableMapOf<String, String>()
                // Common analytics properties are set only on this consent path. The oversea
                // branch below sets none.
                analysisCommonProperty["client_code"] = "stu-android"
                analysisCommonProperty["client_name"] = "学生端"
                Analysis.setCommonProperty(analysisCommonProperty)
                TheRouter.get(IRegionService::class.java)?.initOnAppStarted(AppContext.application)
                //flutter引擎初始化
                FlutterEngineManager.prepareFlutterEngineInMainThread(
                    applicationContext,
                    "/home/home_index"
                )
            }
        }
        // The sound pool and the autosize exclusion are set up whether or not the user has
        // consented.
        FeedbackSoundPlayer.initSoundPool()
        //取消autosize对指定Activity的适配
        AutoSizeConfig.getInstance().externalAdaptManager.addCancelAdaptOfActivity(
            UCropActivity::class.java
        )
        initializeExceptionKt()
        initializeAnalysis()
        // Oversea regions run the same start-up steps without waiting for consent. The consent
        // callback skips these regions, so the two paths exclude each other by region.
        if (AppConfigManager.region.oversea) {
            //okdownload初始化
            fixOkDownload()
            //埋点初始化
            Analysis.init(self, AnalysisParams(false, this.applicationOptions.channel), null)
            TheRouter.get(IRegionService::class.java)?.initOnAppStarted(AppContext.application)
            //flutter引擎初始化
            FlutterEngineManager.prepareFlutterEngineInMainThread(
                applicationContext,
                "/home/home_index"
            )
        }
        if (AppConfigManager.region == Region.China) {
        }
        // Resets the home tab index to 0 on every launch.
        initBaseSetting()

        //flutter页面跳转回调
        RouterKt.setPushFlutterCallback { page, arg ->
            //提前创建引擎以用于传参
            FlutterEngineManager.prepareFlutterEngine(this, page)
            //获取引擎
            val engine = FlutterEngineManager.findEngineInCache(page)
            //推页面
            engine?.methodChannel?.channelMap?.get(RouteChannel::class.java)?.let { channel ->
                (channel as? RouteChannel)?.push(page, arg)
            }
            //更新参数
            engine?.methodChannel?.channelMap?.get(SharedSettingsChannel::class.java)
                ?.let { channel ->
                    (channel as? SharedSettingsChannel)?.update()
                }
        }
        // The callback above prepares and looks up the page's cached engine, pushes the page
        // through its RouteChannel and then refreshes SharedSettingsChannel, skipping each step
        // when the engine or channel is absent. This handler instead leaves the whole push to
        // FlutterEngineManager.pushPage.
        RouterKt.setPushFlutterHandler { page, arg ->
            FlutterEngineManager.pushPage(page, arg)
        }

    }

    /**
     * 基础设置信息初始化
     */
    private fun initBaseSetting() {
        //初始化首页的Tab位子
        AppSettings.homePageTabIndex = 0
    }

    /**
     * Crashes go to Analysis.report. Handled exceptions are sorted: cancellations are ignored, a
     * TokenException opens login, and any other exception is logged and its non-null message shown
     * as a toast, unless it is a FoolYouException. Every exception is returned unchanged.
     */
    private fun initializeExceptionKt() {
        ExceptionKt.setup(this) {
            debug = DebugOption.debuggable
            onCrash = { e -> Analysis.report(e) }
            onException = { ex ->
                if (ex !is CancellationException) {
                    when (ex) {
                        is TokenException -> KRouter.goLogin(false)
                        else -> {
                            getLogger(this).e(ex)
                            if (ex !is FoolYouException) {
                                ex.message?.toast()
                            }
                        }
                    }
                }
                ex
            }
        }
    }

    /**
     * Replaces OkDownload's singleton with one that uses NoEtagConnection and
     * CustomProcessFileStrategy. The two calls sit in the consent branch and the oversea branch,
     * which exclude each other by region. The HTTP warning config is loaded in this same step.
     */
    private fun fixOkDownload() {
        Logger.d("LiJie", "fixOkDownload")
        OkDownload.setSingletonInstance(
            OkDownload.Builder(this)
                .connectionFactory(NoEtagConnection.Factory())
                .processFileStrategy(CustomProcessFileStrategy())
                .build()
        )
        HttpWarningConfig.loadData()
    }

    /**
     * 初始化Dialog
     */
    private fun initializeDialog() {
        // Each dialog request through DialogKt builds a new GclpDialog for the given context.
        DialogKt.setup {
            GclpDialog(it)
        }
    }

    /**
     * 自定义Dialog
     */
    class GclpDialog(context: Context) : IDialog {

        /**
         * Each GclpDialog wraps exactly one MaterialDialog, and every IDialog call forwards to it.
         */
        private val dialog = MaterialDialog(context)

        override fun setCancelable(cancelable: Boolean) {
            dialog.cancelable(cancelable)
        }

        override fun setCanceledOnTouchOutside(cancelable: Boolean) {
            dialog.cancelOnTouchOutside(cancelable)
        }

        override fun title(text: Int) {
            dialog.title(text)
        }

        override fun message(text: Int) {
            dialog.message(text)
        }

        /**
         * The MaterialDialog passed to the button lambda is ignored and this@GclpDialog is passed
         * instead, so button handlers see only IDialog. negative works the same way.
         */
        override fun positive(text: Int, callback: (it: IDialog) -> Unit) {
            dialog.positiveButton(text) {
                callback(this@GclpDialog)
            }
        }

        override fun negative(text: Int, callback: (it: IDialog) -> Unit) {
            dialog.negativeButton(text) {
                callback(this@GclpDialog)
            }
        }

        override fun dismiss() {
            dialog.dismiss()
        }

        override fun show() {
            dialog.show()
        }

    }

    /**
     * 初始化状态布局
     */
    private fun initializeStateLayout() {
        // Each layout state maps to a binding inflated with attachToParent set to false, so
        // inflate does not add it to parent. The third lambda argument is unused.
        StateLayout.registerStateViewGenerator(LayoutState.Loading) { inflater, parent, _ ->
            LoadingLayoutBinding.inflate(inflater, parent, false)
        }
        StateLayout.registerStateViewGenerator(LayoutState.Empty) { inflater, parent, _ ->
            EmptyLayoutBinding.inflate(inflater, parent,false)
        }
        StateLayout.registerStateViewGenerator(LayoutState.Error) { inflater, parent, _ ->
            ErrorLayoutBinding.inflate(inflater, parent,false)
        }
    }

    /**
     * 初始化Http
     */
    private fun initializeHttp() {
        // The base URL is read from AppConfigManager at this point, and GclpAppInitializeHttp
        // supplies the rest of the HTTP config.
        HttpKt.setup(AppConfigManager.config.baseUrl, httpConfig = GclpAppInitializeHttp())
    }

    /**
     * 初始化权限
     */
    private fun initializePermission() {
        PermissionKt.setup {
            showGoSettingsDialogWhenNextAbandon = true
            // Explanation messages are turned off only for Region.Ko.
            showExplainMessage = AppConfigManager.region != Region.Ko
            dialogConfirmBtnRes = R.string.bus_permission_btn_allow
            dialogCancelBtnRes = R.string.bus_str_cancel
            dialogOpenSettingMessageRes = R.string.bus_permission_denied
            dialogShowContentRes = R.string.bus_permission_remind_msg

            // Maps each permission to the string shown for it. Both storage permissions share
            // R.string.bus_permission_storage.
            permissionSceneMapper = mapOf(
                PermissionKt.Scene(
                    Manifest.permission.CAMERA,
                    R.string.bus_permission_camera
                ),
                PermissionKt.Scene(
                    Manifest.permission.READ_PHONE_STATE,
                    R.string.bus_permission_read_phone_state
                ),
                PermissionKt.Scene(
                    Manifest.permission.RECORD_AUDIO,
                    R.string.bus_permission_record_audio
                ),
                PermissionKt.Scene(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    R.string.bus_permission_storage
                ),
                PermissionKt.Scene(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    R.string.bus_permission_storage
                )
            )
        }
    }

    /**
     * 初始化数据分析
     */
    private fun initializeAnalysis() {
        // Registers the analytics providers built by initAnalysis. Analysis.init itself runs
        // separately, on consent or on the oversea path.
        Analysis.setup(this) { initAnalysis() }
    }

    /**
     * 配置和初始化日志记录器
     */
    private fun initializeLogRecorder() {
        // The console receives only warnings and errors. Files receive info and above, capped at 4
        // files of 5 * 1024 * 1024 = 5,242,880 bytes each, named with the android_ prefix and the
        // .log extension. Any exception during setup is written to Android's Log, and start-up
        // continues.
        try {
            // 初始化通用日志框架 - 创建默认的Logger
            val loggers = configureLoggers {
                // 配置控制台日志输出
                console(
                    maxLineLength = 3000,
                    minLogLevel = setOf(LogLevel.WARNING, LogLevel.ERROR)
                )
                // 配置文件日志输出
                file(
                    context = this@GclpApp,
                    maxFileSize = 5 * 1024 * 1024L, // 5MB
                    maxFiles = 4,
                    fileNamePrefix = "android_",  // 添加前缀
                    fileExtension = ".log",  // 添加扩展名
                    minLogLevel = setOf(com.iflytek.universal.logger.core.LogLevel.INFO,LogLevel.WARNING,  LogLevel.ERROR)
                )
            }

            // 初始化日志管理器
            UniversalLogManager.initialize(loggers)

            // 输出初始化结果
            com.iflytek.universal.logger.core.Logger.i("GclpApp", "通用日志框架初始化成功 - 使用 ${loggers.size} 个Logger实例")

        } catch (e: Exception) {
            Log.e("GclpApp", "通用日志框架初始化失败", e)
        }
    }

}

/**
 * Builds the consent dialog from AppConfigManager.region. China and AiChineseLocal share the title
 * and button texts, Ko has its own, and every other region falls to the else texts. The
 * description text also differs between China and AiChineseLocal. backContent is
 * R.string.biz_app_background for every region except Ko, which gets -1.
 */
internal fun createUserPrivacyOption(): UserPrivacyOption {
    val privacyPolicy = when (AppConfigManager.region) {
        Region.China, Region.AiChineseLocal -> {
            "个人信息保护政策"
        }
        Region.Ko -> "개인정보 보호 정책"
        else -> {
            "Personal Information Protection Policy"
        }
    }
    val disagreeText = when (AppConfigManager.region) {
        Region.China, Region.AiChineseLocal -> {
            "不同意"
        }
        Region.Ko -> "거절"
        else -> {
            "Disagree"
        }
    }
    val agreeText = when (AppConfigManager.region) {
        Region.China, Region.AiChineseLocal -> {
            "同意"
        }
        Region.Ko -> "동의 및 시작"
        else -> {
            "Agree And Continue"
        }
    }
    // The raw strings are passed as written, keeping their leading newline and indentation.
    val privacyDesc = when (AppConfigManager.region) {
        Region.China -> {
            """
    感谢您信任并使用e学中文!
    我们非常重视您的隐私保护和个人信息保护，特别提示您阅读并充分理解《用户协议》、《隐私政策》和《儿童隐私政策》各条款 
    我们会严格按照法律规定存储和使用您的个人信息，未经您同意，我们不会提供给任何第三方进行使用。我们会采用业界领先的安全措施保护的个人信息安全。
    您可以阅读以下几项条款了解细信息，如您同意，请勾选以下几项条款井点击"同意"并接受我们的服务：
    
    - 存储权限：运行期间需要存储应用相关数据；
    - 相机权限：用于提供上传个性化头像和意见反馈；
    - 麦克风权限：为您提供语音评测服务；
        """
        }
        Region.AiChineseLocal -> {
            """
    感谢您信任并使用AI中文!
    我们非常重视您的隐私保护和个人信息保护，特别提示您阅读并充分理解《用户协议》、《隐私政策》和《儿童隐私政策》各条款 
    我们会严格按照法律规定存储和使用您的个人信息，未经您同意，我们不会提供给任何第三方进行使用。我们会采用业界领先的安全措施保护的个人信息安全。
    您可以阅读以下几项条款了解细信息，如您同意，请勾选以下几项条款井点击"同意"并接受我们的服务：
    
    - 存储权限：运行期间需要存储应用相关数据；
    - 相机权限：用于提供扫码、上传个性化头像、意见反馈；
    - 麦克风权限：为您提供语音评测服务；
        """
        }
        Region.Ko -> """
    저희 서비스를 믿고 사용해 주셔서 감사드립니다!
    저희는 프라이버시 보호 및 개인정보 보호를 매우 중요하게 생각합니다. <이용약관>, <프라이버시 정책>, <아동 프라이버시 정책>의 각 조항들을 읽고 충분히 이해하시기 바랍니다.
    저희는 개인정보의 저장 및 사용과 관련된 법률 규정을 엄격하게 준수합니다. 저희는 이용자의 동의 없이 개인정보를 어떠한 제3자에게도 제공하지 않으며, 항상 업계 최고 수준의 개인정보 보호 및 안전 정책을 유지할 것입니다.
    다음 조항들을 자세하게 읽어 주시기 바랍니다. 동의하신다면 아래 각 항목에 체크를 하신 후 "동의" 버튼을 클릭해 주시면 저희의 서비스를 이용하실 수 있습니다.
    - 기기 상태 권한: 기기 식별, 데이터 통계분석, 애플리케이션 최적화에 사용됩니다
    - 저장 권한: 애플리케이션 작동 중의 관련 데이터 저장에 필요합니다.
    - 카메라 권한: 개인 프로필사진 업로드 및 이용자 피드백에 사용됩니다
    - 마이크 권한: 음성 테스트 서비스에 필요합니다
    """
        else -> """
    Thank you for trusting and using LearnChinese! 
    We attach great importance to your privacy protection and personal information protection, and we especially remind you to read and fully understand the terms of the "User Agreement" and "Privacy Policy"，and"Children's Privacy Policy"
    We will store and use your personal information in strict accordance with the law, and we will not provide it to any third party for use without your consent. We will adopt industry-leading security measures to protect the security of personal information. 
    You can read the following terms for detailed information. If you agree, please tick the following terms and click "Agree"and accept our services:
    """
    }
    // 设置数据
    return UserPrivacyOption(
        2,
        privacyTitle = privacyPolicy,
        privacyDesc = privacyDesc,
        noAgree = disagreeText,
        checkText = agreeText,
        backContent = if (AppConfigManager.region != Region.Ko) {
            // Ko passes -1 here instead of a string resource id.
            R.string.biz_app_background
        } else {
            -1
        }
    )
}

/**
 * Registers DebugKit with the build config class, flavor and gateway. When DebugOption.debuggable
 * is true, it also routes HTTP through DebugKit.hookHttp and records each AI call.
 */
internal fun initializeDebug(application: Application, options: ApplicationOptions) {
    DebugKit.init(application,
        options.buildConfigClass,
        options.flavor,
        options.gateWay) { flavor, gateWay ->
        AppConfigManager.setup(AppConfig(flavor, gateWay))
    }
    if (DebugOption.debuggable) {
        RetrofitManager.httpAspect = {
            DebugKit.hookHttp(it)
        }
        // Holds one RecordModel at a time. Each start replaces it, so error and result land on the
        // latest record, and before any start both leave nothing set.
        AIAspect.aiAspect = object : NoTypedAspectCallback {
            var model: RecordModel? = null
            override fun start(type: String, engine: String, params: Any?) {
                // The model is handed to hookRecord first and filled in afterwards. Params, error,
                // result and endTime are all written to that same object.
                model = RecordModel(type, System.currentTimeMillis())
                DebugKit.hookRecord(model)
                model?.params = params
            }

            override fun error(error: Any?) {
                model?.error = error
            }

            // endTime is set only when a result arrives, not on error.
            override fun result(result: Any?) {
                model?.result = result
                model?.endTime = System.currentTimeMillis()
            }
        }
    }
}
