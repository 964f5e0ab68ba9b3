package com.iflytek.clst.android

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.Utils
import com.iflytek.analysis.api.Analysis
import com.iflytek.analysis.api.AnalysisParams
import com.iflytek.clst.android.databinding.EmptyLayoutBinding
import com.iflytek.clst.android.databinding.ErrorLayoutBinding
import com.iflytek.clst.android.databinding.LoadingLayoutBinding
import com.iflytek.clst.android.flutter.FlutterEngineManager
import com.iflytek.clst.android.flutter.channel.RouteChannel
import com.iflytek.clst.android.flutter.channel.SharedSettingsChannel
import com.iflytek.debugkit.DebugOption
import com.iflytek.ksf.application.ApplicationOptions
import com.iflytek.ksf.application.KsfApplication
import com.iflytek.ksf.component.DialogKt
import com.iflytek.ksf.component.ExceptionKt
import com.iflytek.ksf.component.IDialog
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
import com.iflytek.library_business.api.HttpWarningConfig
import com.iflytek.library_business.helper.FeedbackSoundPlayer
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

class GclpApp : KsfApplication() {

    override val applicationOptions: ApplicationOptions
        get() = ApplicationOptions(
            ksfFlavor = "aiChineseLocal",
            enableEvenBus = false,
            gateWayFlavor = "prod",
            channel = getChannel(this, "prod"),
            buildKonfigClass = BuildConfig::class.java
        )

    /**
     * Returns the channel cached in AppSettings, otherwise reads the YXZW_CHANNEL manifest
     * meta-data; any null or blank result falls back to default.
     */
    private fun getChannel(context: Context, default: String): String {
        //通过MANIFEST获取渠道信息
        return ExceptionKt.withNoException {
            // The cache is checked first because applicationOptions is rebuilt on every access and
            // calls this each time.
            if (AppSettings.currentChannel.isEmpty()) {
                val appInfo = context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
                // Only a non-blank value is cached, so a missing entry is looked up again on the
                // next call.
                val v = appInfo.metaData.getString("YXZW_CHANNEL")
                if (!v.isNullOrBlank()) {
                    AppSettings.currentChannel = v
                } else {
                    return@withNoException default
                }
                v

            } else {
                AppSettings.currentChannel
            }
        } ?: default
    }

    /**
     * Order matters: AppConfigManager must be set up before anything reads region or
     * config.baseUrl (permissions, HTTP, the oversea branch below).
     */
    override fun onCreate() {
        super.onCreate()
        val self = this
        Utils.init(self)
        AppConfigManager.setup(AppConfig(applicationOptions.flavor, applicationOptions.gateWay))
        // Logging is set up early so the initialisers after it can log.
        initializeLogRecorder()
        initializeDebug(self, applicationOptions)
        TheRouter.get(IRegionService::class.java)?.initOnAppCreated(self)
        initializeStateLayout()
        initializeDialog()
        initializePermission()
        initializeHttp()
        // Download, analytics, region start-up and the Flutter engine start only once the user
        // agrees to the privacy terms.
        UserPrivacyKt.setup(self, createUserPrivacyOption()) { it, agree ->
            if (agree) {
                Logger.d("LiJie", "UserPrivacyKt agree")
                //okdownload初始化
                fixOkDownload()
                //埋点初始化
                Analysis.init(this, AnalysisParams(false, this.applicationOptions.channel), it)
                //公参设置client_code与client_name
                val analysisCommonProperty = mutableMapOf<String, String>()
                analysisCommonProperty["client_code"] = "stu-android"
                // These common properties are attached by Analysis to every reported event.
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
        FeedbackSoundPlayer.initSoundPool()
        //取消autosize对指定Activity的适配
        AutoSizeConfig.getInstance().externalAdaptManager.addCancelAdaptOfActivity(
            UCropActivity::class.java
        )
        initializeExceptionKt()
        initializeAnalysis()
        // Oversea regions run the same start-up steps without waiting for privacy consent, passing
        // null as the third Analysis.init argument.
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
        initializeComponents()
        if (AppConfigManager.region == Region.China) {
        }
        // Resets the home tab to the first one on every process start.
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
        // The callback above prepares an engine before looking it up, so the cache lookup finds
        // it, and then pushes the route and refreshes shared settings; this handler delegates the
        // push to FlutterEngineManager.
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

    private fun initializeExceptionKt() {
        ExceptionKt.setup(this) {
            debug = DebugOption.debuggable
            onCrash = { e -> Analysis.report(e) }
            // The handler returns the same exception it was given.
            onException = { ex ->
                if (ex !is CancellationException) {
                    when (ex) {
                        is TokenException -> KRouter.goLogin(false)
                        else -> {
                            getLogger(this).e(ex)
                            // FoolYouException is logged but never toasted; a null message also
                            // shows no toast.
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

    private fun fixOkDownload() {
        Logger.d("LiJie", "fixOkDownload")
        OkDownload.setSingletonInstance(
            OkDownload.Builder(this)
                .connectionFactory(NoEtagConnection.Factory())
                .processFileStrategy(CustomProcessFileStrategy())
                .build()
        )
        // Warning config is loaded here, so it only loads on the paths that call fixOkDownload.
        HttpWarningConfig.loadData()
    }

    /**
     * 初始化Dialog
     */
    private fun initializeDialog() {
        DialogKt.setup {
            GclpDialog(it)
        }
    }

    /**
     * 自定义Dialog
     */
    class GclpDialog(context: Context) : IDialog {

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
        // The parent is passed only for layout params; attachToParent is false, so StateLayout
        // adds the view itself.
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
        HttpKt.setup(AppConfigManager.config.baseUrl, httpConfig = GclpAppInitializeHttp())
    }

    /**
     * 初始化权限
     */
    private fun initializePermission() {
        PermissionKt.setup {
            showGoSettingsDialogWhenNextAbandon = true
            // Explanation messages are hidden for the Ko region only.
            showExplainMessage = AppConfigManager.region != Region.Ko
            dialogConfirmBtnRes = R.string.bus_permission_btn_allow
            dialogCancelBtnRes = R.string.bus_str_cancel
            dialogOpenSettingMessageRes = R.string.bus_permission_denied
            dialogShowContentRes = R.string.bus_permission_remind_msg

            // Read and write storage share one explanation string.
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
        Analysis.setup(this) { initAnalysis(this) }
    }

    /**
     * 配置和初始化日志记录器
     */
    private fun initializeLogRecorder() {
        // Console shows WARNING and ERROR only; files also keep INFO. Files roll at 5 MB with 4
        // kept, about 20 MB at most.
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
            // android.util.Log is used here because the universal logger may not have started.
            Log.e("GclpApp", "通用日志框架初始化失败", e)
        }
    }

}
