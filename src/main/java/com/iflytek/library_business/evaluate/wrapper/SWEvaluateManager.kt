/*
 * Runs one speech evaluation through SWEvaluator and reports the outcome to a
 * SimpleResultCallback. start asks for the RECORD_AUDIO permission and then calls startEvaluate.
 * startEvaluate starts the engine and translates its callbacks: success JSON is parsed, turned
 * into a result entity by EvaluateResultChef and delivered on the main thread. Engine and parse
 * failures go through errorAction and then callback.error. The engine is reset after each parsed
 * outcome. releaseEngine drops the stored callback, releases the engine and discards every post
 * still pending on mHandler.
 */
package com.iflytek.library_business.evaluate.wrapper

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.fragment.app.FragmentActivity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.iflytek.elst.aitoolbox.evaluator.SWEvaluator
import com.iflytek.elst.aitoolbox.evaluator.engine.OnEngineCallback
import com.iflytek.elst.aitoolbox.evaluator.engine.exception.EvaluatorErrorWrapper
import com.iflytek.elst.aitoolbox.evaluator.engine.wss.InitParams
import com.iflytek.analysis.api.Analysis
import com.iflytek.ksf.component.JsonKt
import com.iflytek.ksf.component.PermissionKt
import com.iflytek.library_business.evaluate.chinese.OnResultCallback
import com.iflytek.library_business.evaluate.chinese.SimpleResultCallback
import com.iflytek.library_business.evaluate.core.entity.EvaluateParams
import com.iflytek.library_business.evaluate.core.entity.WssCallbackWrapper
import com.iflytek.library_business.evaluate.core.entity.WssResultEntity
import com.iflytek.library_business.evaluate.core.entity.convert
import com.iflytek.library_business.evaluate.core.options.ErrorUploadHelper
import com.iflytek.library_business.evaluate.result.EvaluateResultChef
import com.iflytek.library_business.evaluate.result.ResultSourceParams
import com.iflytek.library_business.storage.SharedPreferenceStorage
import com.iflytek.library_business.utils.LogFactory
import com.iflytek.library_business.utils.debugToast
import com.iflytek.library_business.utils.parseJson

class SWEvaluateManager {

    /**
     * Set only by start and read only by easyInit; startEvaluate reports through its own callback
     * parameter instead.
     */
    private var mCallback: OnResultCallback? = null

    private var mGson: Gson = Gson()

    private val mEvaluator: SWEvaluator = SWEvaluator()

    /**
     * Bound to the main looper, so posted success deliveries and error toasts run on the UI
     * thread.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())

    companion object {
        private const val TAG = "SWEvaluateManager"
    }

    fun start(
        params: EvaluateParams,
        context: FragmentActivity,
        callback: SimpleResultCallback
    ) {
        mCallback = callback
        PermissionKt.withPermissionsResult(
            context,
            arrayOf(Manifest.permission.RECORD_AUDIO)
        ) { result, onPermissionDined ->
            if (result.grant) {
                startEvaluate(params, context, callback)
            } else {
                //拒绝授予权限
                callback.error("")
                onPermissionDined()
            }
        }
    }

    fun startEvaluate(
        params: EvaluateParams,
        context: Activity,
        callback: SimpleResultCallback
    ) {
        // The caller's class name prefixes every error report built below, so uploads show which
        // screen started the evaluation.
        var calledContext = context.javaClass.canonicalName
        mEvaluator.start(params.convert(), object : OnEngineCallback {
            override fun error(error: EvaluatorErrorWrapper) {
                // Every engine error logs a failed analytics event that carries the error text.
                Analysis.logEvent("stu_evaluation_result", mapOf("is_success" to "fail", "errorCode" to "$error"))
                val errorJson = "$calledContext===> param--{${JsonKt.toJson(params)}}  result---{${JsonKt.toJson(error)}}"
                // errorAction logs, toasts and uploads; the caller is told once, directly below,
                // with error.more.
                errorAction(msg = "$error-${error.more}", errorJson = errorJson)
                callback.error(error.more)
            }
            
            override fun success(result: String) {
                Analysis.logEvent("stu_evaluation_result", mapOf("is_success" to "ok"))
                LogFactory.i(TAG,"success:"+ result)
                val resultJson = "$calledContext===> param--{${JsonKt.toJson(params)}}  result---{$result}"
                try {
                    // The payload is parsed twice: first with parseJson to read code and sid, then
                    // with Gson into the same type. A null from Gson throws into the catch below.
                    val tempCode: WssCallbackWrapper = result.parseJson(WssCallbackWrapper::class.java)
                    val resultCode = tempCode.code
                    val sid = tempCode.sid
                    if (resultCode == 0) {
                        val wssResult = mGson.fromJson<WssCallbackWrapper>(
                            result, object : TypeToken<WssCallbackWrapper>() {}.type
                        )
                                ?: throw Exception("json:$result \n parse json failed")
                        // The result field is cast to WssResultEntity each time it is used; a
                        // failing cast also lands in the catch. Empty XML content counts as
                        // invalid data.
                        if ((wssResult.result as WssResultEntity).content.isNotEmpty()) {
                            // The engine's XML, the screen text, category and isUsePPR flag are
                            // combined into a scored entity, and the raw XML is kept on it.
                            val resultEntity = EvaluateResultChef.dice(
                                ResultSourceParams(
                                    (wssResult.result as WssResultEntity).content,
                                    params.screenText,
                                    params.category,
                                    scoringType = params.isUsePPR
                                )
                            ).apply {
                                xml = (wssResult.result as WssResultEntity).content
                            }
                            if (resultEntity.isValid) {
                                resultEntity.mp3Url = (wssResult.result as WssResultEntity).s3_mp3
                                resultEntity.xmlUrl = (wssResult.result as WssResultEntity).s3_xml
                                // success runs before reset on the main thread. If releaseEngine
                                // clears the handler first, this delivery is dropped and the
                                // caller hears nothing.
                                mHandler.post {
                                    callback.success(resultEntity)
                                    mEvaluator.reset()
                                }
                            } else {
                                // This error path calls the callback on the engine's calling thread.
                                errorAction(sid = sid, msg = "数据无效", errorJson = resultJson)
                                mEvaluator.reset()
                                callback.error("数据无效")
                            }
                        } else {
                            errorAction(sid = sid, msg = "数据无效", errorJson = resultJson)
                            mEvaluator.reset()
                            callback.error("数据无效")
                        }
                    } else {
                        // A nonzero code is logged and uploaded with its value, but the caller
                        // only receives the generic "解析失败" message.
                        errorAction(sid = sid,msg = "Success parse error-resultCode:$resultCode", errorJson = resultJson)
                        mEvaluator.reset()
                        callback.error("解析失败")
                    }
                } catch (e: Exception) {
                    // Any exception from parsing, casting or building the entity ends here; the
                    // caller gets the exception message or "引擎异常" when it has none.
                    errorAction(msg = "Success parse error:${e.message}", errorJson = resultJson)
                    mEvaluator.reset()
                    callback.error(e.message ?: "引擎异常")
                }
            }

            // The remaining engine events are forwarded unchanged on whatever thread the engine
            // uses; recordParams is passed on as recordAddition.
            override fun volumeChanged(level: Int) {
                callback.volumeChanged(level)
            }

            override fun closed() {
                callback.closed()
            }

            override fun connected() {
                callback.connected()
            }

            override fun cancel() {
                callback.cancel()
            }

            override fun byteData(audio: ByteArray) {
                callback.byteData(audio)
            }
            
            override fun recordParams(recordDuration: Int, filePath: String) {
                callback.recordAddition(recordDuration, filePath)
            }

        })
    }

    fun stop() {
        mEvaluator.stop()
    }


    fun cancel() {
        mEvaluator.cancel()
    }
    
    /**
     * Clearing the handler also cancels pending toasts and uploads queued by errorAction.
     */
    fun releaseEngine() {
        mCallback = null
        mEvaluator.releaseEngine()
        mHandler.removeCallbacksAndMessages(null)
    }

    fun easyInit(context: Context) {
        // A missing stored URL becomes blank and stops initialization. The failure is reported
        // only while a callback stored by start is still held.
        val requestUrl: String = SharedPreferenceStorage.evaluateEngineWssUrl ?: ""
        if (requestUrl.isBlank()) {
            mCallback?.error("Init error")
            return
        }
        val params = InitParams("YOUR_APP_ID", requestUrl)
        mEvaluator.easyWssInit(context, params)
    }

    /**
     * Callers pass sid, but it is not used in the log or the upload.
     */
    private fun errorAction(sid: String = "", msg: String, errorJson: String = "") {
        // Logged immediately. The toast and upload run later on the main thread, and
        // only if releaseEngine has not cleared them.
        LogFactory.i(TAG, "errorAction:$msg")
        mHandler.post {
            msg.debugToast()
            ErrorUploadHelper.reportWX(errorJson, "ise")
        }

    }

}
