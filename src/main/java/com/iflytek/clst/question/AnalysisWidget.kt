package com.iflytek.clst.question

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.iflytek.ksf.component.getColor
import com.iflytek.ksf.component.getString
import java.lang.ref.WeakReference

/**
 * The explanation block of a reviewed question: the key ("Correct answer: ..."), the user's answer
 * in the colour of its state when it was wrong, and the analysis text.
 */
class AnalysisWidget {
    var controllerRef: WeakReference<QuestionController?> = WeakReference(null)

    fun render(inflater: LayoutInflater, group: ViewGroup, question: QuestionEntity, logicTypes: LogicTypes, viewState: ViewState) {
        fun line(text: String, color: Int? = null) = TextView(inflater.context).apply {
            this.text = text
            textSize = 15f
            setPadding(0, 6, 0, 6)
            color?.let { setTextColor(getColor(it)) }
        }.also { group.addView(it) }
        val key = question.correctAnswer.joinToString(" / ") { it.content }.ifBlank { question.evaluateResource.standardAnswer?.firstOrNull().orEmpty() }
        if (key.isNotBlank()) line(getString(R.string.qu_correct_answer) + key)
        if (viewState == ViewState.Wrong && question.userAnswer.isNotBlank() && !question.questionType.isEvaluate()) {
            line(question.userAnswer, viewState.primaryColor)
        }
        if (question.analysis.isNotBlank()) line(question.analysis)
    }
}
