/*
 * Registers an adapter sub-type that draws a QuestionReportEntity as a choice-question report row
 * under the symbol's type. The bind block grades the question through its type's dispatcher. It
 * then fills three containers in order: the body, the option the user picked and, only for a wrong
 * answer, the correct option. Each container is emptied first, so rebinding a row never keeps
 * views from an earlier item.
 */
package com.iflytek.clst.question

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import com.iflytek.clst.question.databinding.QuContainerChoiceAdapterWidgetBinding
import com.iflytek.clst.question.items.choice.QuestionUISetup
import com.iflytek.ksf.component.getString
import com.iflytek.ksf.component.string
import com.telvarix.kadapter.KAdapterSetup
import com.telvarix.kadapter.KSubTypeSetup

internal class ChoiceTypeSetup(private val symbol: QuestionSymbol) :
    (KAdapterSetup) -> Unit {

    override fun invoke(adapterSetup: KAdapterSetup) {

        val type = symbol.type

        val setup = KSubTypeSetup<QuestionReportEntity, QuContainerChoiceAdapterWidgetBinding>(QuContainerChoiceAdapterWidgetBinding::class.java)
        setup.bind {

            // The controller is read from the adapter's extra map and may be absent; it is passed
            // to body setup only, while option setup gets null.
            val controller = adapter.extra[QuestionController::class] as QuestionController?

            val question = item.question
            val inflater = LayoutInflater.from(binding.root.context)
            // Correctness is computed once and reused for the judge text, the tint of both labels
            // and whether the correct-answer section is shown.
            val correct = question.questionType.dispatcher.corrected(question)
            val state =
                if (correct) ViewState.Correct else ViewState.Wrong
            val belongToGroupType = question.extra.belongToGroupType

            binding.indexTv.visibility =
                if (belongToGroupType) View.VISIBLE else View.GONE
            binding.judgeTv.visibility =
                if (belongToGroupType) View.VISIBLE else View.GONE

            if (belongToGroupType) {
                binding.indexTv.text = string(
                    R.string.qu_question_index_small,
                    question.index
                )
                binding.judgeTv.text =
                    if (correct) getString(R.string.bus_answer_right)
                    else getString(R.string.qu_answer_explain_wrong)
                QuestionUISetup.setViewState(state, binding.judgeTv)
                QuestionUISetup.setViewState(state, binding.indexTv)
            }

            binding.bodyContent.removeAllViews()

            // Standalone questions show their audio as part of the body
            val audioQuestion = !belongToGroupType
                    && question.audioResource.hasAudio
            // The body area is hidden when there is no standalone audio and no body entries; the
            // loop below then adds nothing.
            binding.bodyContent.isVisible = audioQuestion
                    || question.body.isNotEmpty()

            // The audio body is added before the text bodies, so it comes first in the container.
            if (audioQuestion) {
                QuestionUISetup.setupBody(
                    question,
                    question.audioResource.audioBody,
                    inflater,
                    binding.bodyContent,
                    controller,
                    SceneTypes.Report,
                    UICategory.Styled
                )
            }

            question.body.forEach { body ->
                QuestionUISetup.setupBody(
                    question,
                    body,
                    inflater,
                    binding.bodyContent,
                    controller,
                    SceneTypes.Report,
                    UICategory.Styled
                )
            }

            binding.yourAnswerContent.removeAllViews()
            // The user's choice is matched by comparing each option's index as text with
            // userAnswer, e.g. index 2 matches "2"; only the first match is shown, and with no
            // match this section stays empty.
            question.options.find {
                it.index.toString() == question.userAnswer
            }?.let { optionItem ->
                optionItem.clearFlagIfNotJudge()
                QuestionUISetup.setupOption(
                    question,
                    optionItem,
                    inflater,
                    binding.yourAnswerContent,
                    null,
                    SceneTypes.Report
                )
            }

            binding.correctAnswerContent.isVisible = !correct
            binding.correctAnswerTv.isVisible = !correct

            binding.correctAnswerContent.removeAllViews()
            // Only a wrong answer shows the correct option, and that is the first option flagged
            // correct.
            if (!correct) {
                question.options.find { it.correct }?.let { optionItem ->
                    optionItem.clearFlagIfNotJudge()
                    QuestionUISetup.setupOption(
                        question,
                        optionItem,
                        inflater,
                        binding.correctAnswerContent,
                        null,
                        SceneTypes.Report
                    )
                }
            }
        }

        // The built setup is registered under the symbol's type, so items of that type use this
        // binding.
        adapterSetup.addTypeInternal(setup.build(), type)
    }

}
