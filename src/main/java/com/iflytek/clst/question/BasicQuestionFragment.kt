/*
 * Builds a vertical column inside a ScrollView and fills it recursively: a group question renders
 * each child in turn, and every other question gets an answer area chosen by its category. Taps
 * and typed text are written into the question entity and reported to controller.logic, always for
 * the page question (the parent when there is one). Recording goes through controller.evaluator,
 * and the score line refreshes from its evaluateState. The review flag is read from the
 * controller's scene and turns each answer area read-only.
 */
package com.iflytek.clst.question

import com.iflytek.clst.question.items.choice.QuestionUISetup
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.iflytek.clst.question.widgets.StyledBodyTextWidget
import com.iflytek.clst.question.widgets.ThumbImageBodyWidget
import com.iflytek.library_business.media.AudioState

/**
 * Item screen for any question type: title, body (styled text, image thumbnails, audio button), then by category
 * the options to tap (choice, judge; each child of a group), a text field (writing) or a record
 * button (spoken). In review and report scenes the answer is shown, right options green and a
 * wrong pick red, and nothing can be changed.
 */
class BasicQuestionFragment : KQuestionItemFragment() {

    /**
     * Called from the base class's onCreateView and again when the page is re-rendered; each call
     * builds a fresh view tree.
     */
    override fun onRender(logicTypes: LogicTypes, question: QuestionEntity): View {
        val column = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL; setPadding(32, 24, 32, 24) }
        render(column, question, isChild = false)
        return ScrollView(requireContext()).apply { addView(column) }
    }

    /**
     * Read on every access, so it follows the controller's current scene; Review and Report both
     * count as review.
     */
    private val review: Boolean get() = controller.options.sceneTypes.review

    private fun text(parent: LinearLayout, value: String, size: Float = 16f): TextView =
        TextView(requireContext()).apply { text = value; textSize = size; setPadding(0, 8, 0, 8) }.also { parent.addView(it) }

    private fun render(parent: LinearLayout, q: QuestionEntity, isChild: Boolean) {
        // Example: an example question gets the example label, index 3 gives "3." and index 0
        // gives nothing; blank parts are dropped before joining with a space.
        val title = listOf(if (q.example) getString(R.string.qu_example) else if (q.index > 0) "${q.index}." else "", q.questionTitle)
            .filter { it.isNotBlank() }.joinToString(" ")
        if (title.isNotBlank()) text(parent, title, if (isChild) 16f else 18f)
        if (q.requirement.isNotBlank()) text(parent, q.requirement, 14f)
        if (q.audioResource.hasAudio) audioButton(parent, q.audioResource.path)
        q.body.forEach { b ->
            when (b.resType) {
                ResourceTypes.Image, ResourceTypes.Video -> ThumbImageBodyWidget.render(q, b, layoutInflater, parent)
                ResourceTypes.Audio -> audioButton(parent, b.content)
                else -> StyledBodyTextWidget().render(q, b, layoutInflater, parent)
            }
        }
        // A group shows only its children, each with a smaller title; the group itself gets no
        // answer area and no analysis line.
        if (q.questionType.options.group) {
            q.questions.forEach { render(parent, it, isChild = true) }
            return
        }
        // Any category not listed, choice and judge among them, falls to the tappable options;
        // Assist gets no answer area.
        when (q.questionType.options.category) {
            QuestionCategory.WriteSentence, QuestionCategory.WriteComposition, QuestionCategory.WriteAbbreviation, QuestionCategory.GroupBlank, QuestionCategory.SelfSetOpen -> writing(parent, q)
            QuestionCategory.Spoken, QuestionCategory.AudioEvaluate -> spoken(parent, q)
            QuestionCategory.Assist -> Unit
            else -> choices(parent, q)
        }
        if (review && q.analysis.isNotBlank()) text(parent, q.analysis, 14f)
    }

    private fun audioButton(parent: LinearLayout, path: String) {
        Button(requireContext()).apply { text = getString(R.string.qu_play_audio) }.also {
            parent.addView(it)
            controller.audios.setAudioBtnClickListener(it, path)
        }
    }

    private fun choices(parent: LinearLayout, q: QuestionEntity) {
        val views = q.options.map { o ->
            TextView(requireContext()).apply {
                textSize = 16f
                setPadding(24, 20, 24, 20)
                // Image options show only their letter, since their content is not drawn here.
                text = if (o.resType == ResourceTypes.Image) o.index else "${o.index}. ${o.content}"
                tag = o.index
            }.also { parent.addView(it) }
        }
        // Recomputed from the question on every call, so it has to run after each change to
        // userAnswer; in review a key option is green even when chosen, a chosen non-key option is
        // red, and outside review chosen options are blue.
        fun paint() {
            val chosen = QuestionDispatchers.keys(q.userAnswer)
            val key = q.correctAnswer.flatMap { QuestionDispatchers.keys(it.content) }.toSet()
            views.forEachIndexed { i, v ->
                val k = q.options[i].index.uppercase()
                v.isSelected = k in chosen
                v.setBackgroundColor(
                    when {
                        review && k in key -> Color.parseColor("#C8F0C8")
                        review && k in chosen -> Color.parseColor("#F6C6C6")
                        k in chosen -> Color.parseColor("#CCE0FF")
                        else -> Color.TRANSPARENT
                    }
                )
            }
        }
        paint()
        // Review and example questions are painted but get no click listeners.
        if (review || q.example) return
        views.forEachIndexed { i, v ->
            v.setOnClickListener {
                // Taken before the selection changes, so a first answer can be told apart from a
                // change.
                val wasEmpty = q.userAnswer.isBlank()
                QuestionParser.selectOption(q, q.options[i].index)
                paint()
                val page = q.parent ?: q
                // Example: a first tap on a page without manual submit calls onQuestionAnswered; a
                // second tap, a manual-submit page, or a child tap while its group is still
                // unanswered only reports an update.
                if (page.questionType.options.manualSubmit || !wasEmpty || q.parent != null && !page.isAnswered(logicTypes)) {
                    controller.logic.onQuestionAnswerUpdate(page)
                } else {
                    controller.logic.onQuestionAnswered(page)
                }
            }
        }
    }

    private fun writing(parent: LinearLayout, q: QuestionEntity) {
        val input = EditText(requireContext()).apply {
            setText(q.userAnswer)
            // A composition gets six lines; every other writing category gets one.
            minLines = if (q.questionType.options.category == QuestionCategory.WriteComposition) 6 else 1
            isEnabled = !review && !q.example
            tag = "answer_${q.index}"
        }
        parent.addView(input)
        // An answer corrected by the AI (an essay) shows its correction, which opens the correction result.
        if (review && q.aiInfo != null) QuestionUISetup.setupExplain(q, parent, layoutInflater, logicTypes, controller)
        else if (review) text(parent, getString(R.string.qu_correct_answer) + q.correctAnswer.joinToString(" / ") { it.content }, 14f)
        // Added after setText, so loading the saved answer reports nothing; each edit stores the
        // text and reports an update, never onQuestionAnswered.
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                q.setAnswerStatus(s?.toString().orEmpty())
                controller.logic.onQuestionAnswerUpdate(q.parent ?: q)
            }
        })
    }

    private fun spoken(parent: LinearLayout, q: QuestionEntity) {
        val result = text(parent, "", 14f)
        fun show() {
            // The total score is shown as a whole number only once the evaluation is Done;
            // otherwise the line is empty.
            result.text = if (q.evaluateResource.state == StateOfEvaluate.Done)
                getString(R.string.qu_spoken_score, q.evaluateResource.totalScore.toInt()) else ""
        }
        show()
        // In review only the user's recording can be played back, and only when one exists.
        if (review) {
            if (q.evaluateResource.recordPath.isNotBlank()) audioButton(parent, q.evaluateResource.recordPath)
            return
        }
        Button(requireContext()).apply { text = getString(R.string.qu_record_start) }.also { button ->
            parent.addView(button)
            button.setOnClickListener {
                // The recorder's state decides the toggle: while recording, a tap stops the
                // evaluator, otherwise it starts a new recording, and the label follows.
                if (controller.recorder.state == AudioState.Recording) {
                    controller.evaluator.stop()
                    button.text = getString(R.string.qu_record_start)
                } else {
                    controller.evaluator.startRecord()
                    button.text = getString(R.string.qu_record_stop)
                }
            }
        }
        // Observed with the fragment as owner, so the score line refreshes on every state change
        // until the fragment is destroyed.
        controller.evaluator.evaluateState.observe(this) { show() }
    }
}
