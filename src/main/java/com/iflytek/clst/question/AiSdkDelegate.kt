/*
 * Sets up the AI SDK once, on first use of this object, with a file uploader and two platform back
 * ends, and then offers speech synthesis through one text-to-speech engine. The init block runs
 * before any member is reached, so synthesis only runs against an SDK that has already been set
 * up.
 */
package com.iflytek.clst.question

import com.iflytek.ai.AISdk
import com.iflytek.ai.ability.tts.aicloud.TtsOptions
import com.iflytek.ai.platform.FileUploader
import com.iflytek.ai.platform.aicloud.AICloud
import com.iflytek.ai.platform.sinewave.SineWave
import com.iflytek.elst.aitoolbox.Vcn
import com.iflytek.ksf.view.AppContext
import com.iflytek.library_business.storage.SharedPreferenceStorage

object AiSdkDelegate {

    init {
        AISdk.setup(AppContext.application) {
            // 不上传文件，返回空 fileId
            FileUploader(this) { _, _ ->
                ""
            }

            AICloud(
                this,
                "YOUR_APP_ID",
                "YOUR_SECRET_KEY",
                "YOUR_API_KEY"
            )
            SineWave(
                this,
                "YOUR_APP_ID",
                SharedPreferenceStorage.evaluateEngineWssUrl ?: ""
            )

        }
    }

    /**
     * The engine is built on the first synthesis call and then reused, with a fixed female voice
     * and speed 5.
     */
    private val tts by lazy {
        AISdk.tts().apply {
            init(
                TtsOptions(vcn = Vcn.FEMALE_VOICE.name, speed = 5)
            )
        }
    }

    fun synthesis(text: String, tag: Any? = null) {
        tts.start(text, tag)
    }

}
