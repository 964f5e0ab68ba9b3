/*
 * Handles a tap on the recording's play icon and always stops current playback first. Only if this
 * item is not already marked "started" does it play the recorded mp3 and update the adapter data,
 * so tapping a playing item just stops it. The update finds the item by id in a snapshot and
 * replaces it twice: first with a copy flagged as playing, then with a copy carrying a fresh
 * timestamp.
 */
package com.iflytek.clst.question

import android.widget.ImageView
import com.iflytek.clst.question.databinding.QuWordsentenceEvaluateAdapterWidgetBinding
import com.iflytek.library_business.evaluate.chinese.ChineseEvaluateResultEntity
import com.telvarix.kadapter.AdapterContext
import com.telvarix.kadapter.KModel
import com.telvarix.kadapter.extensions.submit

internal class RecordAudioPlayAction(
    private val resource: ChineseEvaluateResultEntity?,
    private val controller: QuestionController?,
    private val recordAudioState: String?,
    private val context: AdapterContext<QuestionReportEntity, QuWordsentenceEvaluateAdapterWidgetBinding>,
) : (ImageView) -> Unit {

    override fun invoke(it: ImageView) {
        resource?.mp3Url?.let { audioUrl ->
            controller?.player?.end(true)
            if (recordAudioState != "started") {
                controller?.player?.start(audioUrl)
                context.dataSet.submit {
                    // If the id is not found, indexOfFirst yields -1 and both getOrNull calls skip
                    // the replacement.
                    val index = context.dataSet.snapshot().indexOfFirst { it.id == context.model.id }
                    val dataSet = this as MutableList<KModel>
                    // Mark the item as playing, then refresh its timestamp so it gets rebound
                    dataSet.getOrNull(index)?.copyNewOne()?.let {
                        it.extra.putString("recordAudioState", "started")
                        dataSet[index] = it
                    }
                    dataSet.getOrNull(index)?.let { model ->
                        dataSet[index] = model.copyNewOne(
                            (model.data as QuestionReportEntity).copy(timestamp = System.currentTimeMillis())
                        )
                    }
                }
            }
        }
    }

}
