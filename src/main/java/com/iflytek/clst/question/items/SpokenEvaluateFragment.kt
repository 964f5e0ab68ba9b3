/*
 * Builds and runs a spoken-evaluation question screen. onRender inflates the layout and renders
 * each body element, then adds one of three widgets: a no-touch progress bar, a playable audio
 * button, or an answer-duration text. activeQuestion starts playback, playing the question-title
 * audio first when there is one, then the answer audio. When the answer audio ends, the
 * controller's evaluator starts recording. The audioProgress and audioBtn fields are filled during
 * onRender and read by later observers, so they only take effect when onRender has run before
 * activeQuestion.
 */
package com.iflytek.clst.question.items

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import com.iflytek.clst.question.KQuestionItemFragment
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.databinding.QuCompBodyProgressAudioBinding
import com.iflytek.clst.question.databinding.QuCompOptionsAudioBinding
import com.iflytek.clst.question.StateOfEvaluate
import com.iflytek.clst.question.databinding.QuQuestionSpokenEvaluateFragmentBinding
import com.iflytek.clst.question.items.choice.QuestionUISetup
import com.iflytek.clst.question.widgets.BodyAnswerDurationTextWidget
import com.iflytek.clst.question.widgets.BodyAudioWidget
import com.iflytek.clst.question.widgets.BodyNoTouchProgressAudioWidget
import com.iflytek.clst.question.widgets.RenderOption
import com.iflytek.clst.question.widgets.renderBody
import com.iflytek.library_business.media.AudioPlayManager
import com.iflytek.library_business.media.AudioState
import com.iflytek.library_business.widget.multistatusbutton.StatusSingleAudioButton

class SpokenEvaluateFragment : KQuestionItemFragment() {

    /**
     * Only one of these two fields is set per render. audioProgress is set in the simulate,
     * non-review branch and audioBtn in the other audio branch; both stay null when the question
     * has no audio.
     */
    private var audioProgress: ProgressBar? = null
    private var audioBtn: StatusSingleAudioButton? = null

    override fun onRender(logicTypes: LogicTypes, question: QuestionEntity): View {
        val qBinding = QuQuestionSpokenEvaluateFragmentBinding.inflate(layoutInflater)
        qBinding.questionTitleTv.text = question.questionTitle
        qBinding.questionTitleTv.visibility =
            if (question.questionTitle.isNotBlank()) View.VISIBLE else View.GONE
        for (ele in question.body) {
            renderBody(question, ele, layoutInflater, qBinding.bodyContent, RenderOption(sceneTypes))
        }
        if (question.audioResource.hasAudio) {
            val s = question.sceneType
            // A null sceneType counts as not review. For example, simulate true with sceneType
            // null gives the no-touch progress widget, while simulate true with review true gives
            // the playable button.
            if (logicTypes.simulate && (s == null || !s.review)) {
                val audioWidget = BodyNoTouchProgressAudioWidget()
                val progressAudioBinding = audioWidget.render(
                    question,
                    question.audioResource.audioBody,
                    layoutInflater,
                    qBinding.bodyContent
                ) as QuCompBodyProgressAudioBinding
                this.audioProgress = progressAudioBinding.audioPb
            } else {
                val audioWidget = BodyAudioWidget()
                audioWidget.setController(controller)
                val optionsAudioBinding = audioWidget.render(
                    question,
                    question.audioResource.audioBody,
                    layoutInflater,
                    qBinding.bodyContent
                ) as QuCompOptionsAudioBinding
                this.audioBtn = optionsAudioBinding.audioBtn
            }
        } else {
            // Questions without audio show an answer-duration text instead of any audio control.
            val answerDurationTextWidget = BodyAnswerDurationTextWidget()
            answerDurationTextWidget.render(question, question, layoutInflater, qBinding.bodyContent)
        }

        // The explanation section is built only in mock-testing mode.
        if (logicTypes.isMockTesting) {
            qBinding.explainContainer.apply {
                QuestionUISetup.setupExplain(question, this, layoutInflater, logicTypes, controller)
            }
        }

        // Disables the play button while an evaluation is Doing and re-enables it on Done; other
        // states leave it unchanged. The calls do nothing when audioBtn is null.
        controller.evaluator.evaluateState.observe(this) { evaluateState ->
            when (evaluateState) {
                StateOfEvaluate.Doing -> audioBtn?.setAudioPlayDisabled(true)
                StateOfEvaluate.Done -> audioBtn?.setAudioPlayDisabled(false)
                else -> {}
            }
        }

        return qBinding.root
    }

    override fun activeQuestion() {
        super.activeQuestion()
        //如果包含题目语音，则先播放题目语音 再播放答题语音
        if (question.questionAudioTitle.isBlank()) {
            startQuestionAnswer()
        } else {
            startQuestionDescAndAnswer()
        }
    }

    private fun startQuestionDescAndAnswer() {
        val questionAudio = question.questionAudioTitle
        // The isCurrentUrl check makes sure only the question audio's own Ended event moves on.
        // Ended events from other URLs are ignored.
        AudioPlayManager.state.observe(this) { state ->
            // once the question audio has finished, move on to the answer part
            if (AudioPlayManager.isCurrentUrl(questionAudio) && state == AudioState.Ended) {
                startQuestionAnswer()
            }
        }
        AudioPlayManager.start(questionAudio, questionAudio, false)
    }

    private fun startQuestionAnswer() {
        if (question.audioResource.hasAudio) {
            // If the audio file is null, this returns with nothing played and no recording
            // started.
            val fileUrl = question.audioResource.audioFile ?: return
            AudioPlayManager.state.observe(this) { state ->
                // once the answer audio has finished, start recording
                if (AudioPlayManager.isCurrentUrl(fileUrl) && state == AudioState.Ended) {
                    controller.evaluator.startRecord()
                }
            }
            // Progress updates from other URLs are filtered out. They also have no effect in the
            // button branch, where audioProgress is null.
            AudioPlayManager.progressData.observe(this) {
                if (AudioPlayManager.isCurrentUrl(fileUrl)) {
                    // Progress is already a percentage (0..100).
                    audioProgress?.progress = it
                }
            }
            AudioPlayManager.start(fileUrl, fileUrl, false)
        } else {
            // With no answer audio, recording starts at once.
            controller.evaluator.startRecord()
        }
    }

    companion object {
        /**
         * Defaults to an empty Bundle, so arguments is never null after construction.
         */
        fun newInstance(args: Bundle = bundleOf()) = SpokenEvaluateFragment().apply {
            arguments = args
        }
    }
}
