/*
 * Shows a writing question as one of three panels: the source passage, an editor with title and
 * content fields, or a read-only result. The state field keeps track of which panel is showing.
 * The answer is stored on the question as "title&&content" and sent to the controller's logic
 * while the learner types. In simulated non-review sessions, the controller's remaining-time
 * LiveData decides when the editor opens, and the stored abbreviationState reopens it at once on a
 * later render. Every panel switch shows or hides the views in the binding and turns pager
 * scrolling on or off.
 */
package com.iflytek.clst.question.items

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.KeyboardUtils
import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.question.KQuestionItemFragment
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.R
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.question.UICategory
import com.iflytek.clst.question.Util
import com.iflytek.clst.question.WriteControl
import com.iflytek.clst.question.databinding.QuQuestionAbbreviationArticleFragmentBinding
import com.iflytek.clst.question.items.choice.QuestionUISetup
import com.iflytek.ksf.component.getString as resString
import com.iflytek.ksf.component.onClick
import com.iflytek.library_business.extensions.nonNullValue
import com.iflytek.library_business.utils.ViewModelFactory
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class AbbreviationArticleFragment : KQuestionItemFragment() {
    /**
     * Each changeTo* method returns early when already in its target state, so repeated calls from
     * clicks, render and the timer do nothing. The state starts at None, so the first switch
     * always runs.
     */
    var state: ViewState = ViewState.None

    /**
     * Formats a millisecond duration as minutes and seconds, for example 300000 becomes "05:00".
     * UTC keeps the local time-zone offset out of a duration, and hours are not shown, so only
     * values under an hour read correctly.
     */
    private val timeSdfLessOneHour by lazy { SimpleDateFormat("mm:ss", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") } }

    /**
     * Built on first access with a factory taking the fragment arguments, and added as a lifecycle
     * observer only when it implements LifecycleObserver.
     */
    private val viewModel by lazy<WriteLargeModelViewModel> {
        val v = ViewModelProvider(
            this,
            ViewModelFactory(arguments)
        ).get(WriteLargeModelViewModel::class.java)
        if (v is LifecycleObserver) {
            lifecycle.addObserver(v)
        }
        v
    }

    override fun onQuestionSetup(logicTypes: LogicTypes, question: QuestionEntity) {
        super.onQuestionSetup(logicTypes, question)
        // A default WriteControl is set only when the question has none, so a configured one is
        // kept.
        if (question.writeControl == null) {
            question.writeControl = WriteControl(600, 600, 500)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onRender(logicTypes: LogicTypes, question: QuestionEntity): View {
        val vb = QuQuestionAbbreviationArticleFragmentBinding.inflate(layoutInflater)
        Util.setMarkScore(question, params.markStatus, sceneTypes, vb.scoreTagTv)
        val isSpecialTrain = logicTypes == LogicTypes.SpecialTrain
        // Rendering fails with IllegalStateException if the question has no scene type.
        val uiConfig = question.sceneType ?: error("Answer Mode Not Spec")

        val originLayout = vb.questionBodyLl
        val abbreviationLayout = vb.abbreviationCl
        val answerLayout = vb.answerLayout
        val resultLayout = vb.resultFl
        val originBtn2 = vb.originBtn2

        val openAbbreviationLayoutBtn = vb.myAnswerBtn

        val contentEt = vb.contentEt
        val titleEt = vb.titleEt

        vb.questionTitleTv.isVisible = question.questionTitle.isNotBlank()
        vb.questionTitleTv.text = question.questionTitle
        // These are only the starting visibilities; the changeTo* call further down sets the final
        // panel.
        abbreviationLayout.isVisible = !uiConfig.review
        resultLayout.isVisible = uiConfig.review

        answerLayout.isVisible = false
        vb.originBtn.isVisible = true
        vb.questionDescTv.isVisible = !uiConfig.review


        // Tapping the hide view takes focus off both fields and closes the soft keyboard.
        vb.hideView.onClick {
            noInput(vb, this)
        }

        vb.originBtn.onClick {
            changeToOrigin(
                this, vb, originBtn2,
                answerLayout, abbreviationLayout, uiConfig, originLayout, resultLayout
            )
        }
        originBtn2.onClick {
            changeToOrigin(
                this, vb, originBtn2,
                answerLayout, abbreviationLayout, uiConfig, originLayout, resultLayout
            )
        }
        // myAnswerBtn is visible only in review (see changeToOrigin) and leads to the result
        // panel.
        openAbbreviationLayoutBtn.onClick {
            changeToResult(
                this, question, vb, originBtn2,
                answerLayout, abbreviationLayout, originLayout, resultLayout, logicTypes,
                isSpecialTrain
            )
        }

        vb.questionDescTv.text = question.requirement
        question.body.forEach { body ->
            QuestionUISetup.setupBody(
                question, body, layoutInflater, originLayout, controller,
                category = UICategory.Styled
            )
        }


        // 入参标题只能输入20个字符
        if (!uiConfig.review) {
            // Every edit rebuilds userAnswer and posts it (isPost true), so the controller sees
            // each change.
            titleEt.addTextChangedListener(afterTextChanged = {
                updateUserAnswer(titleEt, contentEt, question, this, true)
            })
            contentEt.addTextChangedListener(afterTextChanged = {
                updateUserAnswer(titleEt, contentEt, question, this, true)
            })

            // In simulated sessions tapping does nothing; the stored state or the timer below
            // opens the editor instead.
            abbreviationLayout.onClick {
                if (!logicTypes.simulate) {
                    changeToAnswer(
                        this, vb, originBtn2,
                        answerLayout, abbreviationLayout, originLayout, resultLayout, logicTypes, uiConfig
                    )
                }
            }

            val wordCountTv = vb.textCountTv
            // The content limit comes from writeControl.wordLimit and falls back to 500; the title
            // is capped at 20 and has no counter.
            Util.setMaxAndNoEmoji(contentEt, wordCountTv, question.writeControl?.wordLimit ?: 500)
            Util.setMaxAndNoEmoji(titleEt, null, 20)

            // While either field has focus, the description is hidden and pager scrolling is
            // disabled.
            Util.setEditTextClearAndFocusListener(titleEt, vb.titleClearIv) {
                updateOnFocusChange(vb, this)
            }

            Util.setEditTextClearAndFocusListener(contentEt, vb.contentClearIv) {
                updateOnFocusChange(vb, this)
            }
        }

        // Chooses the first panel: the result in review, otherwise the source passage.
        if (uiConfig.review) {
            changeToResult(
                this, question, vb, originBtn2,
                answerLayout, abbreviationLayout, originLayout, resultLayout, logicTypes,
                isSpecialTrain
            )
        } else {
            changeToOrigin(
                this, vb, originBtn2,
                answerLayout, abbreviationLayout, uiConfig, originLayout, resultLayout
            )
        }

        // A saved "A&&B" fills the title with A and the content with B; this needs at least two
        // parts. In non-review mode setText fires the listeners above, which post the answer. The
        // call after it then rebuilds userAnswer from the trimmed fields without posting.
        if (question.userAnswer.isNotBlank()) {
            val split = question.userAnswer.split("&&")
            if (split.size >= 2) {
                titleEt.setText(split[0])
                contentEt.setText(split[1])
            }
            updateUserAnswer(titleEt, contentEt, question, this)
        }

        QuestionUISetup.setupExplain(
            question, vb.explainContainer,
            layoutInflater, logicTypes, controller
        ) { }

        // In review, state is already Result from the switch above, so changeToResult returns at
        // once and only noInput takes effect. The early return skips the timer logic below.
        if (isSpecialTrain) {
            if (uiConfig.review) {
                changeToResult(
                    this, question, vb, originBtn2,
                    answerLayout, abbreviationLayout, originLayout, resultLayout, logicTypes,
                    isSpecialTrain
                )
                noInput(vb, this)
            } else {
                changeToOrigin(
                    this, vb, originBtn2,
                    answerLayout, abbreviationLayout, uiConfig, originLayout, resultLayout
                )
            }
            return vb.root
        }


        // abbreviationState is set to 1 by changeToAnswer, so once the editor has opened it opens
        // again directly on re-render.
        if (!uiConfig.review && logicTypes.simulate) {
            if (controller.options.abbreviationState == 1) {
                changeToAnswer(
                    this, vb, originBtn2,
                    answerLayout, abbreviationLayout, originLayout, resultLayout, logicTypes, uiConfig
                )
            } else {
                val logic = controller
                // Remaining-time thresholds in milliseconds: 2700000 is 45 minutes and 2100000 is
                // 35 minutes.
                val time45 = 2700000
                val time35 = 2100000
                // The preview and countdown are used only while more than 35 minutes remain;
                // otherwise the editor opens now.
                if (logic.timer.remindTime.nonNullValue > time35) {
                    Analysis.logEvent(
                        "stu_hskExam_workFlow_writePreview",
                        mapOf(
                            "name" to "",
                            "examination_id" to "",
                            "segmentCode" to question.segmentType.segmentCode,
                            "statusFlow" to "写作预览",
                            "current_question_index" to question.index.toString(),
                            "audioIndex" to "-1"
                        )
                    )
                    changeToOrigin(
                        this, vb, originBtn2,
                        answerLayout, abbreviationLayout, uiConfig, originLayout, resultLayout
                    )
                    // Above 45 minutes left only the label shows, down to 35 minutes a countdown follows,
                    // then the answer view opens
                    var obs: Observer<Long>? = null
                    // The observer ignores ticks while the current question is in another segment.
                    // For example, 2400000 left shows the label plus "05:00" (2400000 − 2100000 =
                    // 300000). At 2100000 or less it removes itself and opens the editor. obs is a
                    // nullable var so that the lambda can refer to itself.
                    obs = Observer<Long> { sec ->
                        if (logic.logic.currentQuestion.segmentType != question.segmentType) {
                            return@Observer
                        }
                        vb.abbreviationTv.alpha = 0.7f
                        if (sec > time45) {
                            vb.abbreviationTv.text = resString(R.string.qu_abbreviation)
                        } else if (sec > time35) {
                            vb.abbreviationTv.text = resString(R.string.qu_abbreviation) + " " +
                                    timeSdfLessOneHour.format(sec - time35)
                        } else {
                            obs?.also { logic.timer.remindTime.removeObserver(it) }
                            changeToAnswer(
                                this, vb, originBtn2,
                                answerLayout, abbreviationLayout, originLayout, resultLayout, logicTypes, uiConfig
                            )
                        }
                    }
                    // The fragment is the lifecycle owner, so LiveData also drops the observer
                    // when the fragment is destroyed.
                    logic.timer.remindTime.observe(this, obs)
                } else {
                    changeToAnswer(
                        this, vb, originBtn2,
                        answerLayout, abbreviationLayout, originLayout, resultLayout, logicTypes, uiConfig
                    )
                }
            }

        }

        return vb.root
    }

    companion object {
        fun newInstance(args: Bundle = bundleOf()): AbbreviationArticleFragment {
            val fragment = AbbreviationArticleFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Both fields are trimmed. If both are blank the answer becomes ""; otherwise it is
         * "title&&content", so " A " and "B" give "A&&B", and a blank title gives "&&B". The
         * answer is sent to the controller only when isPost is true.
         */
        private fun updateUserAnswer(
            titleEt: EditText,
            contentEt: EditText,
            this_: QuestionEntity,
            fragment: AbbreviationArticleFragment,
            isPost: Boolean = false
        ) {
            val title = titleEt.text.trim()
            val content = contentEt.text.trim()
            if (title.isBlank() && content.isBlank()) {
                this_.userAnswer = ""
            } else {
                this_.userAnswer = "$title&&$content"
            }
            if (isPost) {
                fragment.controller.logic.onQuestionAnswerUpdate(this_)
            }
        }

        /**
         * Splits the stored answer into the read-only title and content views, shows the result
         * panel with originBtn2, and turns pager scrolling back on.
         */
        private fun changeToResult(
            this_: AbbreviationArticleFragment,
            question: QuestionEntity,
            vb: QuQuestionAbbreviationArticleFragmentBinding,
            originBtn2: View,
            answerLayout: View,
            abbreviationLayout: View,
            originLayout: View,
            resultLayout: View,
            logicTypes: LogicTypes,
            isSpecialTrain: Boolean,
        ) {
            if (this_.state == ViewState.Result) {
                return
            }
            this_.state = ViewState.Result
            question.userAnswer.split("&&").let {
                if (it.size >= 2) {
                    vb.titleTv.text = it[0]
                    vb.contentTv.text = it[1]
                }
            }
            vb.questionDescTv.isVisible = false
            vb.myAnswerBtn.isVisible = false
            originBtn2.isVisible = true
            answerLayout.isVisible = false
            vb.originBtn.isVisible = false
            abbreviationLayout.isVisible = false
            originLayout.isVisible = false
            resultLayout.isVisible = true
            this_.controller.logic.setPagerScrollEnabled(true)

            // For isShowNewLogic questions in mock testing or special training, this clicks
            // originBtn2, whose handler switches to the source panel because state is now Result.
            // It then hides both answer buttons and the score tag, so the learner stays on the
            // source.
            if (question.isShowNewLogic) {
                if (logicTypes.isMockTesting || isSpecialTrain) {
                    originBtn2.performClick()
                    vb.myAnswerBtn.isVisible = false
                    originBtn2.isVisible = false
                    vb.scoreTagTv.isVisible = false
                }
            }

        }

        /**
         * Shows the source and its description. In review, myAnswerBtn appears in place of the
         * tappable abbreviation panel. It hides the title field and content clear icon, drops
         * focus and keyboard, and turns pager scrolling back on.
         */
        private fun changeToOrigin(
            this_: AbbreviationArticleFragment,
            vb: QuQuestionAbbreviationArticleFragmentBinding,
            originBtn2: View,
            answerLayout: View,
            abbreviationLayout: View,
            uiConfig: SceneTypes,
            originLayout: View,
            resultLayout: View,
        ) {
            if (this_.state == ViewState.Origin) {
                return
            }
            this_.state = ViewState.Origin
            originBtn2.isVisible = false
            vb.questionDescTv.isVisible = true
            answerLayout.isVisible = false
            vb.originBtn.isVisible = false
            abbreviationLayout.isVisible = !uiConfig.review
            vb.myAnswerBtn.isVisible = uiConfig.review
            originLayout.isVisible = true
            resultLayout.isVisible = false
            vb.contentClearIv.isVisible = false
            vb.titleEt.isVisible = false
            noInput(vb, this_)
            this_.controller.logic.setPagerScrollEnabled(true)
        }

        /**
         * Shows the editor and hides the other panels. originBtn stays hidden in simulated
         * non-review sessions, so there is no way back to the source. The stored abbreviationState
         * of 1 is what onRender checks to reopen the editor.
         */
        private fun changeToAnswer(
            this_: AbbreviationArticleFragment,
            vb: QuQuestionAbbreviationArticleFragmentBinding,
            originBtn2: View,
            answerLayout: View,
            abbreviationLayout: View,
            originLayout: View,
            resultLayout: View,
            logicTypes: LogicTypes,
            uiConfig: SceneTypes,
        ) {
            if (this_.state == ViewState.Answer) {
                return
            }
            this_.state = ViewState.Answer
            vb.myAnswerBtn.isVisible = false
            vb.titleEt.isVisible = true
            vb.questionDescTv.isVisible = true
            originBtn2.isVisible = false
            answerLayout.isVisible = true
            vb.originBtn.isVisible = true
            abbreviationLayout.isVisible = false
            originLayout.isVisible = false
            resultLayout.isVisible = false
            vb.originBtn.isVisible = true
            if (logicTypes.simulate && !uiConfig.review) {
                vb.originBtn.isVisible = false
            }
            this_.controller.options.abbreviationState = 1
        }


        /**
         * Clears focus from both fields before hiding the keyboard through the fragment's
         * activity.
         */
        private fun noInput(
            vb: QuQuestionAbbreviationArticleFragmentBinding,
            this_: AbbreviationArticleFragment
        ) {
            vb.contentEt.clearFocus()
            vb.titleEt.clearFocus()
            KeyboardUtils.hideSoftInput(this_.ctx.activity)
        }

        /**
         * Called from both fields' focus listeners. Pager scrolling stays off while either field
         * has focus and comes back on when neither does.
         */
        private fun updateOnFocusChange(
            vb: QuQuestionAbbreviationArticleFragmentBinding,
            this_: AbbreviationArticleFragment
        ) {
            val should = vb.titleEt.hasFocus() || vb.contentEt.hasFocus();
            vb.questionDescTv.isVisible = !should
            if (should) {
                this_.controller.logic.setPagerScrollEnabled(false)
            } else {
                this_.controller.logic.setPagerScrollEnabled(true)
            }
        }


    }

    /**
     * The panel last applied by the changeTo* methods; None is only the value before the first
     * switch.
     */
    sealed class ViewState {
        object None : ViewState()
        object Origin : ViewState()
        object Result : ViewState()
        object Answer : ViewState()
    }
}
