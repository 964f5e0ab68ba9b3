/*
 * Tracks the option views of one choice question and keeps their look in step with the answer.
 * Each view added is paired with its OptionResource and given a click handler. A click hands the
 * option index to QuestionParser.selectOption, tells the registered callbacks, and then restyles
 * the views through QuestionUISetup.setViewState. reInit replays the stored userAnswer through the
 * same path, but it doesn't fire the callbacks.
 */
package com.iflytek.clst.question.items.choice

import android.view.View
import com.iflytek.clst.question.OptionResource
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.QuestionParser
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.question.ViewState
import com.iflytek.ksf.component.onClick

class ChoiceOptionManager(private val question: QuestionEntity) {

    data class OptionBindingWrap(
        val option: OptionResource,
        val binding: View
    )
    private val options = mutableListOf<OptionBindingWrap>()
    private val callbacks = mutableListOf<(OptionResource, Boolean) -> Unit>()

    fun addOption(binding: View, option: OptionResource) {
        options.add(OptionBindingWrap(option, binding))
        binding.onClick {
            // Clicks are ignored unless the scene is editable and the question is not an example.
            if (question.sceneType?.editable == true && !question.example) {
                selectOption(option.index.toString(), true)
            }
        }
    }

    private fun selectOption(wantSelectIndex: String, manual: Boolean) {
        // This is read before the parser call, so callbacks learn whether the answer was blank
        // before this selection.
        val wasEmpty = question.userAnswer.isBlank()
        val optionEntity = QuestionParser.selectOption(question, wantSelectIndex)
        // Callbacks run only for clicks that resolve to an option, so reInit restoring an answer
        // never counts as a new answer.
        if (manual && optionEntity != null) {
            callbacks.forEach {
                it.invoke(optionEntity, wasEmpty)
            }
        }
        options.forEach { bindingWrap ->
            val sceneType: SceneTypes = question.sceneType ?: return@forEach
            val option = bindingWrap.option
            val binding = bindingWrap.binding
            // Outside review, a selected option shows Correct on an example and Primary otherwise.
            // In review, a correct option shows Correct even if it was not picked, and a wrongly
            // picked one shows Wrong.
            val viewState = if (!sceneType.review) {
                if (option.selected) {
                    // 试做
                    if (question.example) {
                        ViewState.Correct
                    } else {
                        ViewState.Primary
                    }
                } else {
                    ViewState.Default
                }
            } else {
                // 回看
                if (option.correct) {
                    ViewState.Correct
                } else if (option.selected) {
                    ViewState.Wrong
                } else {
                    ViewState.Default
                }
            }
            QuestionUISetup.setViewState(viewState, binding)
        }
    }

    fun reInit() {
        // Nothing to restyle before any option is added.
        if (options.isEmpty()) return
        selectOption(question.userAnswer, false)
    }

    fun addCallback(block: (OptionResource, Boolean) -> Unit) {
        this.callbacks.add(block)
    }
}
