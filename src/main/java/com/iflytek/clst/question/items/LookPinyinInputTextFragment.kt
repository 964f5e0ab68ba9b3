/*
 * Renders a look-at-pinyin, write-the-characters question. Setup pre-fills example questions with
 * the formatted answers. Rendering builds the phonetic text view either as an answer form, or in
 * review mode as a read-only view that colours each input character correct or wrong. Input
 * characters are the first body sentence's characters of type Input, matched to answers by
 * position. Rendering also requires a scene type, and it wires the root click listener and the
 * explanation area.
 */
package com.iflytek.clst.question.items

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.iflytek.clst.question.KQuestionItemFragment
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionDispatchers
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.R
import com.iflytek.clst.question.ViewState
import com.iflytek.clst.question.databinding.QuQuestionLookPinyinInputFragmentBinding
import com.iflytek.clst.question.items.choice.QuestionUISetup
import com.iflytek.ksf.component.getColor
import com.iflytek.ksf.component.onClick
import com.iflytek.ksf.component.phonetic.CharacterType

/**
 * 看拼音写汉字
 */
class LookPinyinInputTextFragment : KQuestionItemFragment() {

    companion object {
        /**
         * Arguments default to an empty bundle.
         */
        fun newInstance(args: Bundle = bundleOf()) =
            LookPinyinInputTextFragment().also { it.arguments = args }
    }

    override fun onQuestionSetup(logicTypes: LogicTypes, question: QuestionEntity) {
        super.onQuestionSetup(logicTypes, question)
        // This assumes there are at least as many formatted answers as input characters; with
        // fewer, the indexed lookup throws.
        if (question.example) { // 示例题直接填入答案
            val sentence = question.body[0].sentence
            val inputCharacters = sentence.characters.filter { it.type == CharacterType.Input }
            QuestionDispatchers.lookPinyinInputTextDispatcher.getFormattedAnswer(question).let { answers ->
                inputCharacters.forEachIndexed { index, character ->
                    character.text = answers[index]
                    character.setColor(getColor(ViewState.Primary.getPrimaryColor()))
                }
            }
        }

    }

    override fun onRender(logicTypes: LogicTypes, question: QuestionEntity): View {
        val binding = QuQuestionLookPinyinInputFragmentBinding.inflate(layoutInflater)
        binding.questionTitleTv.text = question.questionTitle
        binding.sampleTagTv.isVisible = question.example
        // If there is no first body item or sentence, only the title and sample tag are set, and
        // the bare root is returned.
        question.body.getOrNull(0)?.sentence?.let { sentence ->
            val mode = question.sceneType ?: throw IllegalStateException(
                "Answer Mode Not Spec"
            )
            val inputCharacters = sentence.characters.filter { it.type == CharacterType.Input }
            if (mode.review) {
                binding.contentPtv.editable = false
                //回顾
                val answers = QuestionDispatchers.lookPinyinInputTextDispatcher.getFormattedAnswer(question)

                // Answers must pair one-to-one with input characters, so a count mismatch fails
                // fast instead of colouring the wrong characters.
                if (inputCharacters.size != answers.size) {
                    throw IllegalArgumentException("LookPinyinInputTextFragment#renderByLogic inputCharacters.size != answers?.size")
                }

                inputCharacters.forEachIndexed { index, character ->
                    val answer = answers[index]
                    // An answer may list alternatives separated by commas. For example, answer
                    // "a,b" accepts the text "a", "b" or the whole "a,b".
                    val myAnswers = answer.split(",")
                    // A character that is empty or only whitespace counts as wrong.
                    if (character.text.isBlank())
                        character.setColor(
                            getColor(ViewState.Wrong.getPrimaryColor())
                        )
                    else {
                        if (character.text == answer ||
                            myAnswers.contains(character.text)){
                            character.setColor(
                                getColor(ViewState.Correct.getPrimaryColor())
                            )
                        }else{
                            character.setColor(
                                getColor(ViewState.Wrong.getPrimaryColor())
                            )
                        }
                    }
                }
            } else { //初次作答
                // Example questions stay read-only because setup has already filled in their
                // answers.
                binding.contentPtv.editable = !question.example
                inputCharacters.forEachIndexed { _, character ->
                    character.setColor(getColor(R.color.qu_state_primary))
                }
                binding.contentPtv.inputListener = LookPinyinInputListener(question, sentence, this)
                binding.contentPtv.editable = !question.example
            }
            binding.root.onClick(
                block = LookPinyinClickListener(binding, this)
            )
            binding.contentPtv.setPhonetic(sentence)
            // The explanation area is set up with the logic types and controller in both modes.
            QuestionUISetup.setupExplain(
                question, binding.explainContainer, layoutInflater, logicTypes, controller
            )
        }
        return binding.root
    }
}
