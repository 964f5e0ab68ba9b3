/*
 * Builds the view for a group question: an optional title, shared body resources and one boxed
 * sub-question per entry in question.questions, stacked in questionGroupLl. Before rendering,
 * onQuestionSetup switches the options of GroupBlank sub-questions to word cards. Each
 * sub-question takes either a choice path driven by a ChoiceOptionManager or a match-line path,
 * depending on its symbol. Both paths report the parent question through
 * controller.logic.onQuestionAnswerUpdate. Listening text widgets are appended at the end only
 * when not mock testing and the parent is uncorrected.
 */
package com.iflytek.clst.question.items.choice

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.iflytek.clst.question.DisplayTypes
import com.iflytek.clst.question.KQuestionItemFragment
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionCategory
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.QuestionSymbol
import com.iflytek.clst.question.R
import com.iflytek.clst.question.ResourceTypes
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.question.Styled
import com.iflytek.clst.question.StyledAligned
import com.iflytek.clst.question.UICategory
import com.iflytek.clst.question.databinding.QuCompGroupBodyBoxBinding
import com.iflytek.clst.question.databinding.QuQuestionGroupChoiceFragmentBinding
import com.iflytek.clst.question.items.matchline.CommonMatchLineAdapter
import com.iflytek.clst.question.items.matchline.MatchLineFragment2
import com.iflytek.clst.question.widgets.StyledAudioTextWidget
import com.iflytek.ksf.component.string
import com.iflytek.ksf.component.getColor

/**
 * 组合题: 公共题干 + 多个子问题 (选择题或连线题).
 **/
class QuestionGroupChoiceFragment : KQuestionItemFragment() {

    companion object {

        /**
         * Arguments default to an empty bundle and are set after construction, so the fragment
         * itself takes no constructor parameters.
         */
        fun newInstance(args: Bundle = bundleOf()): QuestionGroupChoiceFragment {
            val f = QuestionGroupChoiceFragment()
            f.arguments = args
            return f
        }
    }


    /**
     * Only sub-questions are visited, not the parent's own options. For each sub-question whose
     * category is GroupBlank, every option's displayType is overwritten with WordCard. Other
     * sub-questions keep their display types.
     */
    override fun onQuestionSetup(logicTypes: LogicTypes, question: QuestionEntity) {
        for (q in question.questions) {
            if (q.questionType.options.category == QuestionCategory.GroupBlank) {
                val options = q.options
                for (option in options) {
                    option.displayType = DisplayTypes.WordCard
                }
            }
        }
    }


    override fun onRender(
        logicTypes: LogicTypes,
        question: QuestionEntity,
    ): View {
        val inflater = layoutInflater
        val binding = QuQuestionGroupChoiceFragmentBinding.inflate(inflater)
        binding.questionTitleTv.apply {
            // isNotBlank hides the title when it is empty or whitespace only.
            isVisible = question.questionTitle.isNotBlank()
        }
        binding.questionTitleTv.text = question.questionTitle
        // 并列子问题:
        if (question.questions.isEmpty()) {
            // With no sub-questions, the explanation, shared body and audio text are never set up,
            // so only the title can show.
            return binding.root
        }
        val qs = question.questions
        val llGroup = binding.questionGroupLl
        QuestionUISetup.setupExplain(question, binding.explainContainer, inflater,logicTypes, controller)
        // 公共题干, 不一定所有的题目都有
        if (question.body.isNotEmpty()) {
            // Audio body entries have their style replaced with a centered Styled on every render,
            // which mutates the entity itself.
            question.body.forEach { body ->
                if (body.resType == ResourceTypes.Audio) {
                    // 听力音频居中一些.
                    body.style = Styled(align = StyledAligned.Center.align)
                }
                QuestionUISetup.setupBody(question, body, inflater, binding.bodyContent, controller,
                    SceneTypes.Answer,UICategory.Styled)
            }
        }
        // This flag is shared across the loop, so the player state observer is registered at most
        // once per render, even when several sub-questions use match lines.
        var stateObserved = false
        qs.forEachIndexed { index, q ->
            // 子问题沿用组合题的场景类型
            q.sceneType = question.sceneType
            // Passing true attaches each box to llGroup, so the boxes appear in the same order as
            // question.questions.
            val qvb = QuCompGroupBodyBoxBinding.inflate(inflater, llGroup, true)
            // Only the last box loses its divider. For example, with 3 sub-questions only index 2
            // hides it.
            if (index == qs.size - 1) {
                qvb.divider.isGone = true
            }
            val qLlContent = qvb.questionBodyLl
            val qFlOptions = qvb.questionOptionsFl
            val optionsManager =
                ChoiceOptionManager(q)
            qvb.sampleTagTv.isVisible = q.example
            // A normal sub-question's title gets its index string plus ". " in front. An example
            // sub-question instead gets a gray background, a 16sp primary-colored title and a
            // fixed example label.
            if (!q.example) {
                qvb.questionTitleTv.text =
                    string(R.string.qu_question_index_small, q.index) + ". " + q.questionTitle
            }
            else {
                qvb.root.setBackgroundResource(R.drawable.qu_shape_question_background_gray)
                qvb.questionTitleTv.textSize = 16f
                qvb.questionTitleTv.setTextColor(getColor(R.color.qu_state_primary))
                qvb.questionTitleTv.text = com.iflytek.ksf.component.getString(R.string.qu_question_example)
            }
            // 选择外部选项: AB C D
            if (
                q.questionType.symbol != QuestionSymbol.Symbol_60_id
                && q.questionType.symbol != QuestionSymbol.Symbol_93_eg
            ) {
                // Every symbol except Symbol_60_id and Symbol_93_eg takes the choice path. The
                // callback ignores its arguments and reports the parent question, not q.
                qvb.matchLine2.isGone = true
                optionsManager.addCallback { _, _ ->
                    // k, 刷新外部.
                    controller.logic.onQuestionAnswerUpdate(question)
                }
                QuestionUISetup.setup(
                    q,
                    inflater,
                    qLlContent,
                    qFlOptions,
                    optionsManager,
                    controller
                )
            }
            else {
                qvb.choiceGroup.visibility = View.GONE
                // 如果是连线题.
                val mode = question.sceneType ?: kotlin.error("Answer Mode Not Spec")
                // The mode comes from the parent's sceneType, which was copied into q. If it is
                // null, error throws IllegalStateException before the adapter is built.
                val adapter = CommonMatchLineAdapter(q, controller.player)
                // The view is the lifecycle owner, so this observer stops when the view is
                // destroyed. One observer serves all match-line sub-questions.
                if (!stateObserved) {
                    stateObserved = true
                    controller.player.state.observe(viewLifecycleOwner) {
                        controller.player.updateAnim(it)
                    }
                }
                qvb.matchLine2.setAdapter(adapter)
                // isFinished is ignored. Only a non-null arr is converted, stored as the
                // sub-question's userAnswer and reported through the parent.
                qvb.matchLine2.setOnFinishListener { isFinished, arr ->
                    if (arr != null) {
                        val a = MatchLineFragment2.toAnswer(arr, q)
                        q.userAnswer = a
                        controller.logic.onQuestionAnswerUpdate(question)
                    }
                }
                // 回顾模式下显示用户答案和正确答案
                if (mode.review) {
                    // In review, playback is stopped and the user's answer is shown against the
                    // first correct answer. If correctAnswer is empty, null is passed to
                    // fromAnswer.
                    adapter.stopPlaying()
                    qvb.matchLine2.displayUserAnswers(
                        MatchLineFragment2.fromAnswer(q.userAnswer, q),
                        MatchLineFragment2.fromAnswer(
                            q.correctAnswer.firstOrNull()?.answer, q
                        )
                    )
                }
            }
        }
        // 非模考且未批改时显示听力原文.
        if (!logicTypes.isMockTesting
            && question.showAudioText()
            && !question.questionType.dispatcher.corrected(question)
        ) {
            binding.choiceAudioText.root.isVisible = true
            // The container is emptied, and then one StyledAudioTextWidget is rendered into it per
            // analysisNew entry. A null analysisNew leaves the container visible but empty.
            binding.choiceAudioText.container.removeAllViews()
            question.analysisNew?.forEach { an ->
                // 生成 view
                val twidget = StyledAudioTextWidget()
                twidget.render(question, an, layoutInflater, binding.choiceAudioText.container)
            }
        }
        return binding.root
    }


}
