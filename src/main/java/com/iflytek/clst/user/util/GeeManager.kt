/*
 * Wraps the captcha client so a coroutine can await one verification: init configures the client
 * and its listeners, and verify suspends until a listener resumes the stored continuation with a
 * parsed result or null. The manager observes the owner's lifecycle and destroys the client on
 * ON_DESTROY. init must run before verify.
 */
package com.iflytek.clst.user.util

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.geetest.captcha.GTCaptcha4Client
import com.geetest.captcha.GTCaptcha4Config
import com.iflytek.ksf.component.LanguageKt
import org.json.JSONObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GeeManager(owner: LifecycleOwner) : LifecycleEventObserver {

    /**
     * Holds the fields of a passed verification, as read from the success payload.
     */
    data class GeeResult(
        val captcha_id: String,
        val lot_number: String,
        val pass_token: String,
        val gen_time: String,
        val captcha_output: String
    ) {
        companion object {
            /**
             * optString gives an empty string for any absent key, so a partial payload still
             * builds a result; only malformed JSON throws, from the JSONObject constructor.
             */
            fun from(json: String): GeeResult {
                JSONObject(json).run {
                    val captcha_id = optString("captcha_id")
                    val lot_number = optString("lot_number")
                    val pass_token = optString("pass_token")
                    val gen_time = optString("gen_time")
                    val captcha_output = optString("captcha_output")
                    return GeeResult(captcha_id, lot_number, pass_token, gen_time, captcha_output)
                }
            }
        }
    }

    init {
        // Registering in the constructor means ON_DESTROY reaches onStateChanged without any
        // separate setup call.
        owner.lifecycle.addObserver(this)
    }

    private var client: GTCaptcha4Client? = null
    /**
     * Set by verify and cleared after each resume, so a later callback does not resume the same
     * continuation again.
     */
    var continuation: Continuation<GeeResult?>? = null

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            client?.destroy()
        }
    }

    fun init(context: Activity, captchaId: String) {
        client = GTCaptcha4Client.getClient(context).apply {
            init(
                captchaId, GTCaptcha4Config.Builder()
                    // 语言
                    .setLanguage(LanguageKt.language.name)
                    // 超时时间
                    .setTimeOut(10000)
                    // 外置验证码点击空白位置关闭弹窗
                    .setCanceledOnTouchOutside(true)
                    .build()
            )
            // Resumes only when the flag is true and the payload is non-null, parsing the payload
            // into a GeeResult, then destroys the client.
            addOnSuccessListener { isSuccess, s ->
                if (isSuccess) {
                    if (s != null) {
                        continuation?.resume(GeeResult.from(s))
                        continuation = null
                        client?.destroy()
                    }
                }
            }
            // Any failure resumes the waiting verify with null, so callers read null as not
            // verified.
            addOnFailureListener {
                continuation?.resume(null)
                continuation = null
                client?.destroy()
            }
        }
    }

    suspend fun verify(): GeeResult? {
        // The continuation is stored before the check starts so that the listeners from init can
        // resume it; if init has not run, the exception reaches the caller of verify.
        return suspendCoroutine { c ->
            continuation = c
            val client = client ?: throw IllegalStateException("Must Init Client First")
            client.verifyWithCaptcha()
        }
    }
}
