/*
 * Click handler for a recording icon that plays the evaluation result's mp3 URL through the
 * controller's player with recordCompat's animation. The controller and resource may each be null.
 */
package com.iflytek.clst.question

import android.widget.ImageView
import com.iflytek.library_business.evaluate.chinese.ChineseEvaluateResultEntity

internal class RecordPlayClick(val controller: QuestionController?, val recordCompat: RecordAnimCompat, val resource: ChineseEvaluateResultEntity?) : (ImageView) -> Unit {
    override fun invoke(it: ImageView) {
        onStartPlay(controller?.player, recordCompat, resource?.mp3Url)
    }
}
