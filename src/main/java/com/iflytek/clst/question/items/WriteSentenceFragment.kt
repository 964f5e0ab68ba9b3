/*
 * Renders a sentence-writing question as one text box whose typed text becomes the question's
 * answer. The question's text body items are shown as keywords, and in review mode they are
 * coloured inside the stored answer. onQuestionSetup gives a question with no write control a
 * default one, and onRender falls back to a limit of 50 itself. onRender builds the view, restores
 * any earlier answer, and then attaches a watcher that writes edits into question.userAnswer and
 * notifies controller.logic. Example questions instead show their first standard answer in a
 * disabled box.
 */
package com.iflytek.clst.question.items

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import com.iflytek.clst.question.BodyResource
import com.iflytek.clst.question.DisplayTypes
import com.iflytek.clst.question.KQuestionItemFragment
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.R
import com.iflytek.clst.question.ResourceTypes
import com.iflytek.clst.question.Util
import com.iflytek.clst.question.WriteControl
import com.iflytek.clst.question.databinding.QuQuestionWriteSentenceFragmentBinding
import com.iflytek.clst.question.items.choice.QuestionUISetup
import com.iflytek.ksf.component.getColor
import com.iflytek.ksf.viewmodel.ViewModelFactory
import java.util.Locale
import kotlin.text.Regex

class WriteSentenceFragment : KQuestionItemFragment() {
    /**
     * Built on first access from a factory fed with the fragment arguments; if the model observes
     * lifecycles, it is registered on this fragment's lifecycle.
     */
    private val viewModel: WriteLargeModelViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(arguments)).get(WriteLargeModelViewModel::class.java)
            .also {
                if (it is LifecycleObserver) {
                    lifecycle.addObserver(it)
                }
            }
    }

    override fun onQuestionSetup(logicTypes: LogicTypes, question: QuestionEntity) {
        super.onQuestionSetup(logicTypes, question)
        if (question.writeControl == null) {
            // Ensures later reads of writeControl find an object instead of null.
            question.writeControl = WriteControl(0, 0, 50)
        }
    }

    override fun onRender(logicTypes: LogicTypes, question: QuestionEntity): View {
        val vb = QuQuestionWriteSentenceFragmentBinding.inflate(layoutInflater)
        val et = vb.contentEt
        Util.setMarkScore(question, params.markStatus, sceneTypes, vb.scoreTagTv)
        // Rendering cannot pick review or edit behaviour without a scene type, so a missing one
        // aborts with an exception.
        val sceneType = question.sceneType ?: throw IllegalStateException("Answer Mode Not Spec")
        // These are the same objects the loop below marks as Keyword, so their content is what
        // gets highlighted in review.
        val keywordList = question.body.filter { it.resType == ResourceTypes.Text }
        vb.questionTitleTv.visibility = if (question.questionTitle.isNotBlank()) View.VISIBLE else View.GONE
        vb.questionTitleTv.text = question.questionTitle
        Util.hideKeyboardOnTouch(ctx.activity, vb.contentSv, vb.root, vb.contentEt)
        if (sceneType.review) {
            et.isEnabled = false
        } else {
            et.isEnabled = true
        }

        vb.questionTitleTv.visibility = if (question.questionTitle.isNotBlank()) View.VISIBLE else View.GONE
        vb.questionTitleTv.text = question.questionTitle
        vb.sampleTagTv.visibility = if (question.example) View.VISIBLE else View.GONE



        // A blank answer leaves the box empty rather than setting an empty string.
        if (question.userAnswer.isNotBlank()) {
            et.setText(question.userAnswer)
        }

        // The requirement is shown as an extra text body item before the question's own body
        // items.
        if (question.requirement.isNotBlank()) {
            QuestionUISetup.setupBody(
                question,
                BodyResource(
                    ResourceTypes.Text.type, question.requirement
                ),
                layoutInflater,
                vb.questionBodyLl,
                controller
            )
        }
        question.body.forEach {
            if (it.resType == ResourceTypes.Text) {
                it.displayType = DisplayTypes.Keyword
            }
            QuestionUISetup.setupBody(question, it, layoutInflater, vb.questionBodyLl, controller)
        }


        if (sceneType.review) {
            var text: String = question.userAnswer
            keywordList.forEach { k ->
                text = text.replace(
                    k.content,
                    "<font color=\"#${
                        getColor(R.color.qu_state_primary).toString(16).uppercase(
                            Locale.ROOT
                        )
                    }\">${k.content}</font>"
                )
            }
            // The watcher is attached only after this and the restore above, so these initial
            // setText calls do not count as edits.
            et.setText(Html.fromHtml(text))
        }
        et.doAfterTextChanged {
            // Example questions are read-only; their shown text is not the user's answer.
            if (question.example) return@doAfterTextChanged
            // Every keystroke overwrites the stored answer with the box's whole current text.
            question.userAnswer = et.text.toString()
            // The page is told, so its submit follows the answer (as the other written answers do).
            controller.logic.onQuestionAnswerUpdate(question)
        }
        //字数
        if (sceneType.review) {
            // Review only shows a count such as 12/50, using the answer's character length and the
            // limit or 50.
            vb.textCountTv.text = "${question.userAnswer.length}/${question.writeControl?.wordLimit ?: 50}"
        } else {
            // In edit mode, Util applies the limit, blocks emoji and keeps the counter up to date.
            Util.setMaxAndNoEmoji(et, vb.textCountTv, question.writeControl?.wordLimit ?: 50)
        }
        Util.setEditTextClearAndFocusListener(et, vb.clearIv)

        QuestionUISetup.setupExplain(question, vb.explainContainer, layoutInflater, logicTypes, controller) {}

        question?.let {
            if (it.example) {
                et.isEnabled = false
                val text = it.evaluateResource.standardAnswer
                if (text?.isNotEmpty() == true) {
                    // Only the first standard answer is shown, and an empty list leaves the box
                    // unchanged. The example guard in the watcher keeps this text out of
                    // userAnswer.
                    et.setText(it.evaluateResource.standardAnswer?.get(0) ?: "")
                }
            }
        }

        if (question.isShowNewLogic && logicTypes.isMockTesting()) {
            // This hides the score tag that setMarkScore prepared earlier.
            vb.scoreTagTv.visibility = View.GONE
        }
        return vb.root
    }

    companion object {
        /**
         * Arguments default to an empty bundle and later reach the view model factory.
         */
        fun newInstance(args: Bundle = bundleOf()): WriteSentenceFragment {
            return WriteSentenceFragment().apply { arguments = args }
        }
    }
}
