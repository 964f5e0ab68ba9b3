/*
 * Registers a report row for sentence-sorting questions. Binding rebuilds the option list at the
 * top from question.options and shows the user's answer as raw text. The correct answers, one per
 * line, are shown only when the dispatcher reports the question as not corrected.
 */
package com.iflytek.clst.question

import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.iflytek.clst.question.databinding.QuSortSentenceAdapterWidgetBinding
import com.iflytek.clst.question.items.choice.QuestionUISetup
import com.telvarix.kadapter.KAdapterSetup
import com.telvarix.kadapter.KSubTypeSetup

internal class SortSentenceSetup(private val symbol: QuestionSymbol) : (KAdapterSetup) -> Unit {
    override fun invoke(adapterSetup: KAdapterSetup) {
        val type = symbol.type
        val setup = KSubTypeSetup<QuestionReportEntity, QuSortSentenceAdapterWidgetBinding>(
                QuSortSentenceAdapterWidgetBinding::class.java
        )
        setup.bind {
            val question = item.question

            val correctAnswerTitleTv = binding.correctAnswerTv

            val correctAnswerContentTv = binding.correctAnswerContent
            // 题干 options，显示在最上端
            val layoutInflater = LayoutInflater.from(binding.root.context)
            // Cleared first so that a rebind of the same binding does not append a second set of
            // options.
            binding.bodyContent.removeAllViews()
            question.options.forEach {
                QuestionUISetup.setupOption(question, it, layoutInflater, binding.bodyContent)
            }
            val corrected = question.questionType.dispatcher.corrected(question)

            // The user's answer string is shown exactly as stored.
            binding.yourAnswerContent.text = question.userAnswer
            correctAnswerTitleTv.isVisible = !corrected

            correctAnswerContentTv.isVisible = !corrected
            // Each correct answer takes its own line and a null answer becomes an empty line; for
            // example "A B C" and null yield "A B C\n".
            correctAnswerContentTv.text = question.correctAnswer.joinToString("\n", transform = { it.answer.orEmpty() })

        }
        adapterSetup.addTypeInternal(setup.build(), type)
    }
}
