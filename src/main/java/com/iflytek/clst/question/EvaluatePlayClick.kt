/*
 * Click handler for an evaluation icon that plays the question's first evaluation audio through
 * the controller's player, animated by evaluateCompat.
 */
package com.iflytek.clst.question

import android.widget.ImageView

internal class EvaluatePlayClick(val controller: QuestionController?, val evaluateCompat: CommonAnimCompat, val question: QuestionEntity) : (ImageView) -> Unit {
    override fun invoke(it: ImageView) {
        onStartPlay(controller?.player, evaluateCompat, question.evaluateResource.audioFile1)
    }
}
