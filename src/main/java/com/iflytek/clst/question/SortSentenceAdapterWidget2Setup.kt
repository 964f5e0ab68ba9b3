/*
 * Registers how a sort-sentence question report item is drawn in the adapter, under the view type
 * taken from the symbol. On each bind it rebuilds the option views, shows the user's chosen order
 * as option flags, and shows the formatted correct answer only when the question is not judged
 * correct.
 */
package com.iflytek.clst.question

import android.view.LayoutInflater
import androidx.core.view.isGone
import com.iflytek.clst.question.databinding.QuSortSentenceAdapterWidgetBinding
import com.iflytek.clst.question.items.choice.QuestionUISetup
import com.telvarix.kadapter.KAdapterSetup
import com.telvarix.kadapter.KSubTypeSetup

class SortSentenceAdapterWidget2Setup(
    private val symbol: QuestionSymbol
) : (KAdapterSetup) -> Unit {
    override fun invoke(adapterSetup: KAdapterSetup) {
        val type = symbol.type
        val itemSetup =
            KSubTypeSetup<QuestionReportEntity, QuSortSentenceAdapterWidgetBinding>(
                QuSortSentenceAdapterWidgetBinding::class.java
            )
        itemSetup.bind {
            val question = item.question
            val correctAnswerTv = binding.correctAnswerTv
            val correctAnswerContent = binding.correctAnswerContent
            val inflater = LayoutInflater.from(binding.root.context)
            val container = binding.bodyContent
            // Bound views are reused, so old option views are cleared first; otherwise options
            // from an earlier item would pile up.
            container.removeAllViews()
            for (op in question.options) {
                QuestionUISetup.setupOption(question, op, inflater, container)
            }
            // This result drives both correct-answer rows below: when the answer is correct, the
            // label and the content are both hidden.
            val corrected = question.questionType.dispatcher.corrected(question)
            // The user answer is a comma-separated list of option indices, and each index is
            // swapped for that option's flag; for example "2,0" becomes the flag of index 2, a
            // comma, then the flag of index 0. An index with no matching option gives an empty
            // entry.
            binding.apply {
                // 你的答案
                yourAnswerContent.text = question.userAnswer.split(",").joinToString(",") { ai ->
                    question.options.firstOrNull { it.index.toString() == ai }?.flag ?: ""
                }
                // 正确答案
                correctAnswerTv.isGone = corrected
                correctAnswerContent.isGone = corrected
                correctAnswerContent.text =
                    question.correctAnswer.joinToString("\n", transform = SortSentenceAdapterWidget2AnswerFormatter)
            }
        }
        // The built sub-type is registered under the symbol's type, so items of that type are
        // bound by the code above.
        adapterSetup.addTypeInternal(itemSetup.build(), type)
    }
}
