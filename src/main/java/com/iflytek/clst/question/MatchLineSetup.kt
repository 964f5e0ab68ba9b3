/*
 * Same report row as the MatchLine2 variant, but answers are parsed with MatchLineFragment. Bind
 * hides the correct-answer views when the dispatcher marks the question corrected. It parses the
 * user answer and the first correct answer, attaches an "answer" and a "correct"
 * CommonMatchLineAdapter, and passes the parsed results to the two views.
 */
package com.iflytek.clst.question

import androidx.core.view.isVisible
import com.iflytek.clst.question.databinding.QuMatchlineAdapterWidgetBinding
import com.iflytek.clst.question.items.matchline.CommonMatchLineAdapter
import com.iflytek.clst.question.items.matchline.MatchLineFragment
import com.telvarix.kadapter.KAdapterSetup
import com.telvarix.kadapter.KSubTypeSetup

internal class MatchLineSetup(private val symbol: QuestionSymbol) : (KAdapterSetup) -> Unit {
    override fun invoke(adapterSetup: KAdapterSetup) {
        val type = symbol.type
        val setup = KSubTypeSetup<QuestionReportEntity, QuMatchlineAdapterWidgetBinding>(
                QuMatchlineAdapterWidgetBinding::class.java
        )
        setup.bind {
            // A missing controller leaves the player null for both adapters.
            val controller = adapter.extra[QuestionController::class] as QuestionController?
            val corrected = item.question.questionType.dispatcher.corrected(item.question)
            listOf(binding.correctAnswerTv, binding.correctAnswersView).forEach {
                it.isVisible = !corrected
            }
            val answers = MatchLineFragment.fromAnswer(item.question.userAnswer, item.question)
            // With no correct answers, firstOrNull yields null and fromAnswer is called with a
            // null answer.
            val correctAnswer = item.question.correctAnswer.firstOrNull()
            val corrects = MatchLineFragment.fromAnswer(correctAnswer?.answer, item.question)

            val yourAdapter = CommonMatchLineAdapter(item.question, controller?.player, "answer")
            val correctAdapter = CommonMatchLineAdapter(item.question, controller?.player, "correct")

            binding.yourAnswersView.setAdapter(yourAdapter)

            binding.correctAnswersView.setAdapter(correctAdapter)
            // The parsed correct answers are passed alongside the user's so the view can mark each
            // user line against them.
            binding.yourAnswersView.displayUserAnswers(answers, corrects)
            binding.correctAnswersView.displayCorrectAnswers(corrects)
        }
        adapterSetup.addTypeInternal(setup.build(), type)
    }
}
