/*
 * Hosts a Flutter screen inside an Android activity and links it to native speech evaluation,
 * speech recognition, analytics and routing through three method channels. On creation it wires
 * the channel handlers and pushes shared HTTP headers, body fields and the UI language to Dart. If
 * the page extra is set, it also asks Dart to open that page. Evaluation and recognition requests
 * first pass through a microphone-permission flow. That flow keeps its pending continuation in
 * continueBlock and resumes it from dialog buttons or result callbacks. Native results go back to
 * Dart through the emit helper, which runs every call on the UI thread; on destroy the evaluator,
 * the recognizer and the engine keyed by the indexRoute extra are released.
 */
package com.iflytek.clst.android.flutter

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.android.R
import com.iflytek.clst.android.flutter.channel.RouteChannel
import com.iflytek.elst.aitoolbox.recognizer.RecognizeParams
import com.iflytek.ksf.component.PermissionDeniedHandler
import com.iflytek.ksf.component.language
import com.iflytek.ksf.component.push
import com.iflytek.ksf.view.AppContext
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.Env
import com.iflytek.library_business.Region
import com.iflytek.library_business.evaluate.chinese.ChineseEvaluateResultEntity
import com.iflytek.library_business.evaluate.chinese.SimpleResultCallback
import com.iflytek.library_business.evaluate.core.entity.EvaluateParams
import com.iflytek.library_business.evaluate.wrapper.SWEvaluateManager
import com.iflytek.library_business.extensions.FlutterRecognizerLifecycleDelegate
import com.iflytek.library_business.language.Language
import com.iflytek.library_business.language.aiLanguageParam
import com.iflytek.library_business.net.CommonBusViewModel
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.router.KRouter
import com.iflytek.library_business.storage.SharedPreferenceStorage
import com.iflytek.library_business.utils.AppInfoUtils
import com.iflytek.library_business.utils.BasePathUtils
import com.iflytek.library_business.utils.toJson
import com.iflytek.universal.logger.core.Logger
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant
import java.util.TimeZone
import kotlin.jvm.JvmStatic
import me.jessyan.autosize.internal.CancelAdapt
import xyz.renrelor.fluttersound.FlutterSound

@Suppress("DEPRECATION")
class FlutterMainActivity2 : FlutterActivity(), ViewModelStoreOwner, CancelAdapt {
    /**
     * The companion inherits CACHE_BASE_PATH and BASE_ELST_RECORDER_PATH from BasePathUtils, and
     * the two path helpers add fixed subfolders to them.
     */
    companion object : BasePathUtils() {

        /**
         * Only a permission result carrying this code resumes the pending continueBlock in
         * onRequestPermissionsResult.
         */
        private const val AUDIO_PERMISSION_REQUEST_CODE = 1001
        /**
         * The callback is one-shot and shared by every instance, because it lives in the
         * companion. registerLifecycle stores it, and the next onResume of any
         * FlutterMainActivity2 fires it and clears it.
         */
        private var lifecycleCallback: HSKFlutterActivityCallback? = null

        @JvmStatic
        fun SU_SKILLUP_IAT_CACHE_DIR(): String {
            return CACHE_BASE_PATH + "/iat"
        }

        @JvmStatic
        fun KO_WIZARD_RECORD_BASE_PATH(): String {
            return BASE_ELST_RECORDER_PATH + "/wizard"
        }

        fun registerLifecycle(callback: HSKFlutterActivityCallback) {
            lifecycleCallback = callback
        }
    }

    /**
     * Holds at most one pending permission continuation; a new request overwrites an older one.
     * Once run, it re-checks the permission, passes the result on and nulls itself, so a second
     * invoke does nothing.
     */
    var continueBlock: (() -> Unit)? = null
    /**
     * The lazy channels dereference flutterEngine with !!, so their first use must come after
     * super.onCreate has attached the engine. That is why onCreate calls super before
     * setupMethodChannel and injectHttpBaseParams.
     */
    private val flutterPageChannel: MethodChannel by lazy {
        MethodChannel(
            flutterEngine!!.dartExecutor.binaryMessenger, "hskk_flutter_module/initial"
        )
    }
    internal val pcmToWav by lazy { PcmToWav() }
    /**
     * Set by startEvaluate and cleared by the first volume callback. While it is true, a Dart
     * "stop" on the evaluator channel is ignored.
     */
    private var evaluateStarting = false
    /**
     * Set true by startTTS; while it is true, a Dart "stop" on the recorder channel does not reach
     * the recognizer.
     */
    internal var ttsStarting = false
    internal val flutterTTSChannel: MethodChannel by lazy {
        MethodChannel(
            flutterEngine!!.dartExecutor.binaryMessenger, "clst-app-flutter/recorder"
        )
    }
    internal val flutterEvaluateChannel: MethodChannel by lazy {
        MethodChannel(
            flutterEngine!!.dartExecutor.binaryMessenger, "clst-app-flutter/evaluator"
        )
    }

    /**
     * The engine is keyed by the indexRoute extra, falling back to an empty string, and onDestroy
     * destroys it with the same key.
     */
    private fun getCurrentEngineCache(): CachedFlutterEngine {
        return FlutterEngineManager.prepareFlutterEngine(
            this@FlutterMainActivity2, intent.getStringExtra("indexRoute") ?: ""
        )
    }

    /**
     * Before returning the engine, the activity is attached to the cached RouteChannel, if the
     * engine's channel map holds one, so route calls can reach this activity.
     */
    override fun provideFlutterEngine(context: Context): FlutterEngine? {
        (getCurrentEngineCache().methodChannel.channelMap[RouteChannel::class.java] as? RouteChannel)?.attachActivity(
            this@FlutterMainActivity2
        )
        return getCurrentEngineCache().engine
    }

    /**
     * Created through ViewModelProvider(this), so the view model lives in mViewModelStore, which
     * is exposed by the viewModelStore override.
     */
    private val mCommonBusViewModel by lazy {
        ViewModelProvider(this)[CommonBusViewModel::class.java]
    }

    private val mNewEvaluator = SWEvaluateManager()
    private val recognizer by FlutterRecognizerLifecycleDelegate(lifecycle)
    private val mViewModelStore = ViewModelStore()

    override fun onResume() {
        super.onResume()
        // On every resume, the FlutterSound plugin is removed and all generated plugins are
        // registered again on this engine.
        flutterEngine?.apply {
            plugins.remove(FlutterSound::class.java)
            GeneratedPluginRegistrant.registerWith(this)
        }
        // Fires the registered callback with this activity, then drops it so it runs only once.
        lifecycleCallback?.let {
            it.onFlutterActivityResumed(this@FlutterMainActivity2)
            lifecycleCallback = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The evaluator is initialised before the channels are wired, so a Dart "start" arriving
        // right away finds it ready.
        mNewEvaluator.easyInit(this)
        setupMethodChannel()
        injectHttpBaseParams()
        // A non-empty page extra makes Dart open that page, with every intent extra passed along
        // as its params map.
        intent.getStringExtra("page").takeIf { !it.isNullOrEmpty() }?.let {
            flutterPageChannel.emit(
                "openPageWithParams",
                mapOf(
                    "name" to it,
                    "params" to intent.extras.toMap()
                )
            )
        }
    }

    /**
     * Supplies this activity's own store, which ViewModelProvider(this) needs in order to create
     * mCommonBusViewModel.
     */
    override val viewModelStore: ViewModelStore
        get() {
            return mViewModelStore
        }

    internal fun hasPermission(): Boolean {
        return checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * If the permission is already granted, the block runs at once with true, inside the caller's
     * stack. Otherwise a dialog is shown and the block waits in continueBlock until a cancel
     * button, onRequestPermissionsResult or onActivityResult invokes it.
     */
    private fun checkAndRequestPermission(block: (Boolean) -> Unit) {
        when {
            hasPermission() -> block(true)
            // When the system reports that a rationale should be shown, the dialog offers the
            // settings screen rather than a new system request.
            shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO) -> {
                continueBlock = {
                    block(hasPermission())
                    continueBlock = null
                }
                showPermanentDeniedDialog()
            }

            else -> {
                continueBlock = {
                    block(hasPermission())
                    continueBlock = null
                }
                showRationaleDialog()
            }
        }
    }

    /**
     * The positive button only opens settings and does not resume the block. Cancel resumes it at
     * once, which usually delivers false.
     */
    private fun showPermanentDeniedDialog() {
        AlertDialog.Builder(this).setTitle(R.string.bus_permission_remind_msg)
            .setMessage(R.string.bus_permission_record_audio)
            .setPositiveButton(R.string.ko_mine_settings_title) { _, _ ->
                PermissionDeniedHandler.gotoPermissionSetting(this)
            }.setNegativeButton(R.string.bus_str_cancel) { d, _ ->
                continueBlock?.invoke()
                d.dismiss()
            }.show()
    }

    /**
     * The positive button starts the system request with AUDIO_PERMISSION_REQUEST_CODE, and the
     * answer arrives in onRequestPermissionsResult.
     */
    private fun showRationaleDialog() {
        AlertDialog.Builder(this).setTitle(R.string.bus_permission_remind_msg)
            .setMessage(R.string.bus_permission_record_audio)
            .setPositiveButton(R.string.base_confirm) { _, _ ->
                requestPermissions(
                    arrayOf(Manifest.permission.RECORD_AUDIO),
                    AUDIO_PERMISSION_REQUEST_CODE
                )
            }.setNegativeButton(R.string.bus_str_cancel) { d, _ ->
                continueBlock?.invoke()
                d.dismiss()
            }.show()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // The continuation re-reads the permission itself, so grantResults is not inspected.
            AUDIO_PERMISSION_REQUEST_CODE -> continueBlock?.invoke()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // A result for request code 99 resumes the pending permission continuation, which
            // re-checks the grant.
            99 -> continueBlock?.invoke()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each release sits in its own try, so a failure in one still lets the other and the
        // engine teardown run.
        try {
            mNewEvaluator.releaseEngine()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            recognizer.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        FlutterEngineManager.destroyEngine(intent.getStringExtra("indexRoute") ?: "")
    }

    /**
     * Maps region and gateway to a label. For example, Region.China with Env.Test gives
     * "chinese-test", Region.Foreign with Env.Prod gives "global-release", and any other region
     * gives "android unknow".
     */
    private fun getAppType(): String = when (AppConfigManager.region) {
        Region.Foreign, Region.AiChinese -> {
            when (AppConfigManager.gateWay) {
                Env.Dev -> "global-dev"
                Env.Test -> "global-test"
                Env.Prod -> "global-release"
            }
        }

        Region.China, Region.AiChineseLocal -> {
            when (AppConfigManager.gateWay) {
                Env.Dev -> "chinese-dev"
                Env.Test -> "chinese-test"
                Env.Prod -> "chinese-release"
            }
        }
        else -> "android unknow"
    }


    /**
     * Builds the common request headers and body and sends them to Dart, then sends the language
     * name separately. This runs only from onCreate, so the token and language reflect that
     * moment. A missing session token is sent as an empty Authorization value.
     */
    private fun injectHttpBaseParams() {
        val headers = mapOf(
            Pair("Time-Zone", TimeZone.getDefault().id),//	时区
            Pair("App-Name", AppConfigManager.region.appName),//	应用名
            Pair("App-Code", "oversea_student"),
            Pair("Client-Type", "android"),//	客户端类型
            Pair("App-Region", AppConfigManager.region.type),//	所属地区或大区
            Pair("App-Version", AppInfoUtils.getVersionName()),//	应用版本
            Pair("App-Gateway", AppConfigManager.genAppGateWay()),//	应用网关环境
            Pair("client_name", AppInfoUtils.getClientName(AppContext.application)),
            Pair("Authorization", SharedPreferenceStorage.sessionToken ?: ""),//	认证令牌
            Pair("Client-Code", AppConfigManager.genClientCode()),//	客户端标识
            Pair("Client-Version", AppInfoUtils.getVersionName()),//	客户端版本号
            Pair("Device-Id", AppInfoUtils.getAppAndroidIdEncrypt()),//	设备唯一ID
            Pair("Device-Name", Build.MODEL),//	设备名称
            Pair("OS-Platform", "Android"),//	操作系统平台
            Pair("OS-Version", "${Build.VERSION.SDK_INT}"),//	操作系统版本
            Pair("OS-Arch", Build.SUPPORTED_ABIS.firstOrNull() ?: ""),//	操作系统架构
            Pair("User-Agent", Build.FINGERPRINT),//	用户代理
            Pair("app_type", getAppType()),
        )
        val body = mapOf(
            Pair("student_id", SharedPreferenceStorage.userCode.toString()),//	用户编码
            Pair("lang", language.name),//	语种
            Pair("uid", AppInfoUtils.getAppAndroidIdEncrypt()),//加密
        )
        // Subtracting the "Authorization" key keeps the token out of this log line.
        Logger.i("print#flutter3", "通用参数${mapOf("headers" to headers - "Authorization", "body" to body)}")
        flutterPageChannel.emit("reloadHeader", mapOf("headers" to headers, "body" to body))
        flutterPageChannel.emit("reloadLanguage", language.name)
    }

    private fun setupMethodChannel() {
        // Handlers for the three channels are set here; each replies to Dart exactly once per
        // call.
        flutterPageChannel.setMethodCallHandler { call, result ->
            Logger.i("print#flutter", "flutterPageChannel:${call}")
            @Suppress("UNCHECKED_CAST") when (call.method) {
                "closeFlutterView" -> {
                    finish()
                }

                "feedback" -> {
                    // Missing title or content arguments come through as null strings in the
                    // pushed route bundle.
                    try {
                        val title = call.argument<String>("title")
                        val content = call.argument<String>("content")
                        push("/ai_chat_a/ai_chat_complain") {
                            putString("title", title)
                            putString("content", content)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                "pointUpload" -> {
                    try {
                        // The event is logged only when eventName is present; missing params
                        // default to an empty map.
                        call.argument<String>("eventName")?.apply {
                            Analysis.logEvent(
                                this,
                                call.argument<Map<String, Any>>("params") ?: emptyMap()
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                "tokenInvalid" -> {
                    KRouter.goLogin(false)
                    finish()
                }
                else -> {
                    // Unknown methods answer notImplemented and return early, so the shared
                    // success(null) below is not sent as a second reply.
                    result.notImplemented()
                    return@setMethodCallHandler
                }
            }
            // Known methods reply success(null) at once, before any route push, finish or
            // analytics work has had an effect.
            result.success(null)
        }

        flutterEvaluateChannel.setMethodCallHandler { call, result ->
            Logger.i("print#flutter", "flutterEvaluateChannel:${call.toJson()}")
            @Suppress("UNCHECKED_CAST") when (call.method) {
                "start" -> {
                    try {
                        // If the arguments are not a map, the cast throws and the catch swallows
                        // it, and Dart still receives success(null). The string casts inside the
                        // permission block are covered by this try only when the permission was
                        // already granted.
                        val data = call.arguments as Map<String, Any>
                        checkAndRequestPermission {
                            when (it) {
                                true -> {
                                    // The argument order shifts keys. For example, {content: "A",
                                    // category: "B", evaluateText: "C"} becomes categoryName "A",
                                    // category "B" and input "C" in EvaluateParams.
                                    startEvaluate(
                                        data["content"] as String,
                                        data["category"] as String,
                                        data["evaluateText"] as String
                                    )
                                }

                                else -> {
                                    flutterEvaluateChannel.emit("onErrorCallback", "无录音权限")
                                }
                            }

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                "stop" -> {
                    // A stop sent before the first volume callback is ignored, because
                    // evaluateStarting is still true until then.
                    when (evaluateStarting) {
                        true -> {}
                        else -> {
                            mNewEvaluator.stop()
                        }
                    }
                }
                "cancel" -> {
                    mNewEvaluator.cancel()
                }
                "release" -> {
                }
                "init" -> {
                    mNewEvaluator.easyInit(this@FlutterMainActivity2)
                }
            }
            // With no else branch, every method on this channel gets success(null), including
            // "release" and unknown names.
            result.success(null)
        }


        flutterTTSChannel.setMethodCallHandler { call, result ->
            Logger.i("print#flutter", "flutterTTSChannel:${call}")
            when (call.method) {
                "start" -> {
                    Logger.i("print#flutter", "language:${call.arguments}")
                    checkAndRequestPermission {
                        when (it) {
                            true -> {
                                startTTS()
                            }

                            else -> {
                                flutterTTSChannel.emit("onErrorCallback", "无录音权限")
                            }
                        }
                    }
                }
                "stop" -> {
                    // The recognizer is stopped only when ttsStarting is false; "cancel" below
                    // always reaches it.
                    when (ttsStarting) {
                        true -> {}
                        else -> {
                            recognizer.stop()
                        }
                    }
                }
                "cancel" -> {
                    recognizer.cancel()
                }
                "release" -> {
                }
            }
            result.success(null)
        }
    }

    /**
     * Starts one evaluation, recording to fixed file names, so each run overwrites the previous
     * wav and pcm.
     */
    internal fun startEvaluate(text: String, category: String, content: String) {
        evaluateStarting = true
        val path1 = KO_WIZARD_RECORD_BASE_PATH() + "/rec_wizard_practise.wav"
        val path2 = KO_WIZARD_RECORD_BASE_PATH() + "/rec_wizard_practise.pcm"
        val params = EvaluateParams(
            categoryName = text,
            category = category,
            fullScore = false,
            input = content,
            path1 = path1,
            path2 = path2
        )
        Logger.i("print#flutter", "开始评测2${params.toJson()}")
        mNewEvaluator.startEvaluate(params,
            this@FlutterMainActivity2,
            object : SimpleResultCallback() {
                override fun success(result: ChineseEvaluateResultEntity) {
                    Logger.i("print#flutter->eva", "success:${result.toJson()}")
                    flutterEvaluateChannel.emit(
                        "onMessageCallback", mapOf(
                            "total_score" to result.totalScore,//总分
                            "html_text" to result.renderedUploadText,//分析文案
                            "upload_mp3_url" to result.mp3Url,//上传的音频地址
                            "xml" to result.xml
                        )
                    )

                }

                override fun cancel() {
                    flutterEvaluateChannel.emit("onCancelCallback", "cancel")
                }

                override fun volumeChanged(volume: Int) {
                    Logger.i("print#flutter->volume", "$volume")
                    // The first volume after start signals the connection: it clears
                    // evaluateStarting and emits onConnectedCallback once. Every volume, including
                    // that first one, is then forwarded as onVolumeCallback.
                    when (evaluateStarting) {
                        true -> {
                            evaluateStarting = false
                            flutterEvaluateChannel.emit("onConnectedCallback", "")
                        }
                        false -> {}
                    }
                    flutterEvaluateChannel.emit("onVolumeCallback", volume)
                }

                override fun closed() {
                    flutterEvaluateChannel.emit("onClosedCallback", "cancel")
                }

                override fun error(error: String) {
                    flutterEvaluateChannel.emit("onErrorCallback", error)
                }

                // Connection is reported through the first volumeChanged call instead of here.
                override fun connected() {
                }

                override fun recordAddition(recordDuration: Int, filePath: String) {
                }

            })
    }

    internal var ttsResult = ""
    /**
     * Every native-to-Dart message passes through here. Log lines vary by action: "volumeCallback"
     * is not logged, "reloadHeader" logs only its name, and other actions log their payload as
     * text or JSON.
     */
    internal fun MethodChannel.emit(action: String, obj: Any) {
        // invokeMethod must be called on the platform main thread, and evaluator and recognizer
        // callbacks may arrive on other threads.
        runOnUiThread {
            when (action) {
                "volumeCallback" -> {}
                // the header payload carries the session token
                "reloadHeader" -> Logger.i("print#flutter->", action)
                else -> Logger.i("print#flutter->", "$action-->${if (obj is String) obj else obj.toJson()}")
            }
            invokeMethod(action, obj)
        }
    }

    /**
     * Clears ttsResult and sets ttsStarting, then asks for a recognition auth URL for Chinese
     * before starting the recognizer.
     */
    internal fun startTTS() {
        ttsResult = ""
        ttsStarting = true
        // The result is observed with this activity as lifecycle owner, so it is delivered only
        // while the activity is active.
        mCommonBusViewModel.getIATAuthUrl(Language.ZH.shortName).observe(this) {
            Logger.i("print#flutter2", "pagePath:$it")
            val pcmPath = "${SU_SKILLUP_IAT_CACHE_DIR()}/rec_translate.pcm"
            // The pcm name is fixed and reused, while the wav name is the current epoch
            // milliseconds, for example 1234.wav, so each run gets a new wav file.
            val wavPath = "${SU_SKILLUP_IAT_CACHE_DIR()}/${System.currentTimeMillis()}.wav"
            when (it) {
                is KResult.Success -> {
                    val params = RecognizeParams(
                        pcmPath, it.data.iat_auth_url, aiLanguageParam(Language.ZH)
                    )
                    flutterTTSChannel.emit("onStartCallback", "")
                    recognizer.start(
                        params, TTSRecognizedResultCallback(pcmPath, this, wavPath)
                    )
                }

                else -> {
                    // Any non-success result of the auth URL request ends the attempt with an
                    // error message to Dart, and the recognizer is not started.
                    flutterTTSChannel.emit("onErrorCallback", "接口请求失败")
                }
            }

        }

    }
}
