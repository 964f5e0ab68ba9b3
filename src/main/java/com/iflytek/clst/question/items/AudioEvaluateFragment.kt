/*
 * Shows a read-aloud evaluation question. onQuestionSetup sets display styles on the phonetic body
 * resources according to the evaluation category, and while an evaluation is in progress it turns
 * every body character white. onRender inflates the layout, fills in the score panel, renders each
 * body resource and the stem audio widget, and observes the evaluator so the view switches between
 * the body and the analysis panel. activeQuestion auto-plays the first audio file and mirrors
 * playback state and progress onto the stem widgets. onPause and onResume stop and restart
 * recording.
 */
package com.iflytek.clst.question.items

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.iflytek.clst.question.EvaluateStemTypes
import com.iflytek.clst.question.KQuestionItemFragment
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.ResourceTypes
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.question.StateOfEvaluate
import com.iflytek.clst.question.Styled
import com.iflytek.clst.question.StyledType
import com.iflytek.clst.question.UICategory
import com.iflytek.clst.question.databinding.QuCompBodyProgressAudioBinding
import com.iflytek.clst.question.databinding.QuCompOptionsAudioBinding
import com.iflytek.clst.question.databinding.QuQuestionChapterEvaluateFragmentBinding
import com.iflytek.clst.question.items.choice.QuestionUISetup
import com.iflytek.clst.question.widgets.BodyAudioWidget
import com.iflytek.clst.question.widgets.BodyNoTouchProgressAudioWidget
import com.iflytek.clst.question.widgets.BodyPartOfSpeechAndTranslationWidget
import com.iflytek.ksf.component.phonetic.PhoneticCharacter
import com.iflytek.library_business.app.CategoryOfEvaluate
import com.iflytek.library_business.media.AudioPlayManager
import com.iflytek.library_business.media.AudioState
import com.iflytek.library_business.widget.multistatusbutton.StatusSingleAudioButton

class AudioEvaluateFragment : KQuestionItemFragment() {
    override fun onQuestionSetup(logicTypes: LogicTypes, question: QuestionEntity) {
        super.onQuestionSetup(logicTypes, question)

        // Styles are written into the shared body resources in place, so anything that later
        // renders those resources sees the new style types.
        setupAudioEvaluateBodyDisplayStyleUseCategory(question)

        when (question.evaluateResource.state) {
            StateOfEvaluate.Doing -> {
                // The fold puts every PhoneticCharacter from each resource's sentence into one
                // list. For example, two resources with 3 and 4 characters give 7 entries. In the
                // Doing state all of them are recoloured; the other states leave the colours
                // unchanged.
                val allSentences = question.body.fold(arrayListOf<PhoneticCharacter>()) { acc, curr ->
                    acc.addAll(curr.sentence.characters)
                    acc
                }

                allSentences.forEach {
                    it.color = Color.WHITE
                }
            }
            StateOfEvaluate.Done -> {

            }
            StateOfEvaluate.None -> {

            }
            else -> {

            }
        }
    }

    /**
     * Only resources whose resType is Phonetic are touched, and any category not listed leaves
     * their styles unchanged.
     */
    private fun setupAudioEvaluateBodyDisplayStyleUseCategory(question: QuestionEntity) {
        val phonetics = question.body.filter {
            it.resType == ResourceTypes.Phonetic
        }
        val categoryOfEvaluate =
            question.evaluateResource.categoryOfEvaluateType

        when (categoryOfEvaluate) {
            CategoryOfEvaluate.ReadChapter -> {
                phonetics.forEach {
                    // ReadChapter only upgrades a style that already exists with type NotSet to
                    // Main. A null style makes the safe call yield null, which fails the
                    // comparison, so that resource keeps a null style. ReadSentence and ReadWord
                    // instead create a missing style and always overwrite its type.
                    if (it.style?.type == StyledType.NotSet.type) {
                        it.style = (it.style ?: Styled()).apply {
                            type = StyledType.Main.type
                        }
                    }
                }
            }
            CategoryOfEvaluate.ReadSentence -> {
                phonetics.forEach {
                    it.style = it.style ?: Styled()
                    it.style?.type = StyledType.Sentence.type
                }
            }
            CategoryOfEvaluate.ReadWord -> {
                phonetics.forEach {
                    it.style = it.style ?: Styled()
                    it.style?.type = StyledType.Word.type
                }
            }
            else -> {

            }
        }
    }

    override fun onRender(logicTypes: LogicTypes, question: QuestionEntity): View {
        val vb = QuQuestionChapterEvaluateFragmentBinding.inflate(layoutInflater)
        // The binding is kept so that checkAnalysis, which runs later from the evaluator observer,
        // can reach these views.
        binding = vb
        vb.questionTitleTv.setText(question.questionTitle)
        vb.questionTitleTv.isGone = question.questionTitle.isBlank()

        // 设置测试结果
        when (question.evaluateResource.state) {
            StateOfEvaluate.Doing -> {
                vb.scoreDisplay.root.isGone = true
            }
            StateOfEvaluate.Done -> {
                // A Done state with a null result skips this block, so the score panel keeps the
                // visibility it was inflated with.
                question.evaluateResource.result?.let {
                    vb.scoreDisplay.root.isGone = false

                    vb.scoreDisplay.totalScoreTv.setText(
                        it.totalScore.toString()
                    )
                    vb.scoreDisplay.userAudioIv.isGone = false
                    // The evaluator is given the question and the score panel's icon, which was
                    // made visible on the line before.
                    controller.evaluator.playUserAudio(
                        question,
                        vb.scoreDisplay.userAudioIv
                    )
                }
            }
            StateOfEvaluate.None -> {
                vb.scoreDisplay.root.isGone = true
            }
            else -> {

            }
        }

        // Every type other than Image, Syllable or Text is rewritten to Phonetic before setup. For
        // example, an unrecognised type value is rendered as a phonetic resource. Each resource is
        // added to bodyContent in the Answer scene.
        question.body.forEach {
            it.type = when (it.type) {
                ResourceTypes.Image.type -> {
                    ResourceTypes.Image.type
                }
                ResourceTypes.Syllable.type -> {
                    ResourceTypes.Syllable.type
                }
                ResourceTypes.Text.type -> {
                    ResourceTypes.Text.type
                }
                else -> {
                    ResourceTypes.Phonetic.type
                }
            }
            QuestionUISetup.setupBody(
                question = question,
                resource = it,
                layoutInflater = layoutInflater,
                group = vb.bodyContent,
                controller = controller,
                sceneType = SceneTypes.Answer,
                category = UICategory.Styled
            )
        }

        val evt = EvaluateStemTypes.from(question.config.evaluateStemType)
        when (evt) {
            EvaluateStemTypes.Audio -> {
                // A null sceneType counts as not being in review. In a simulated run that is not a
                // review, the stem gets a progress bar the user cannot touch, and activeQuestion
                // drives it. Every other case gets a playable audio button.
                if (logicTypes.simulate && question.sceneType?.review != true) {
                    val widget = BodyNoTouchProgressAudioWidget()
                    // The render result is cast to the progress binding so that its bar can be
                    // kept in audioProgress.
                    audioProgress = (widget
                        .render(question, question.evaluateResource.audioBody, layoutInflater, vb.bodyContent)
                            as QuCompBodyProgressAudioBinding)
                        .audioPb
                } else {
                    val widget = BodyAudioWidget()
                    widget.controller = controller
                    // The button is kept in audioBtn so that the evaluator observer and the
                    // playback observer can disable and enable it.
                    audioBtn = (widget
                        .render(question, question.evaluateResource.audioBody, layoutInflater, vb.bodyContent)
                            as QuCompOptionsAudioBinding)
                        .audioBtn
                }
            }
            else -> {
                // other stem type for evaluating. Including TextDisplay / ImageDisplay / null
            }
        }
        BodyPartOfSpeechAndTranslationWidget().render(question, question, layoutInflater, vb.bodyContent)
        if (logicTypes.isMockTesting()) {
            QuestionUISetup.setupExplain(question, vb.explainContainer, layoutInflater, logicTypes, controller)
        }

        // While evaluation is Doing, the stem button is disabled and the body stays visible. On
        // Done, the button is enabled again, and in a review scene the analysis panel replaces the
        // body.
        controller.evaluator.evaluateState.observe(this) { state ->
            when (state) {
                StateOfEvaluate.Doing -> {
                    audioBtn?.setAudioPlayDisabled(true)
                    checkAnalysis(false, question)
                }
                StateOfEvaluate.Done -> {
                    audioBtn?.setAudioPlayDisabled(false)
                    checkAnalysis(true, question)
                }
                else -> {

                }
            }
        }
        // This first call sets visibility before any state arrives. A review scene shows the
        // analysis panel at once; any other scene shows the body.
        checkAnalysis(question.sceneType?.review ?: false, question)

        // In review, each body resource is normalised the same way and rendered a second time into
        // the analysis panel's own container, using the Review scene.
        if (question.sceneType?.review == true) {
            question.body.forEach {
                it.type = when (it.type) {
                    ResourceTypes.Image.type -> {
                        ResourceTypes.Image.type
                    }
                    ResourceTypes.Syllable.type -> {
                        ResourceTypes.Syllable.type
                    }
                    ResourceTypes.Text.type -> {
                        ResourceTypes.Text.type
                    }
                    else -> {
                        ResourceTypes.Phonetic.type
                    }
                }
                QuestionUISetup.setupBody(
                    question = question,
                    resource = it,
                    layoutInflater = layoutInflater,
                    group = vb.evaluateAnalysis.binding.bodyContent,
                    controller = controller,
                    sceneType = SceneTypes.Review,
                    category = UICategory.Styled
                )
            }
        }
        return vb.root
    }

    private var binding: QuQuestionChapterEvaluateFragmentBinding? = null

    /**
     * This is only set in a simulated run that is not a review; otherwise the progress observer in
     * activeQuestion has nothing to update.
     */
    internal var audioProgress: ProgressBar? = null

    override fun activeQuestion() {
        super.activeQuestion()
        // Without audioFile1, no playback observers are registered and nothing auto-plays.
        val audioFile1 = question.evaluateResource.audioFile1 ?: return

        // keep the stem audio button in step with the auto-played audio
        AudioPlayManager.state.observe(this) { state ->
            when (state) {
                AudioState.Started -> audioBtn?.setAudioPlayDisabled(true)
                AudioState.Stoped -> audioBtn?.setAudioPlayDisabled(false)
                else -> {

                }
            }
        }
        AudioPlayManager.progressData.observe(this) { progress ->
            audioProgress?.progress = progress
        }

        // The first audio file is passed as both of the first two arguments.
        AudioPlayManager.start(audioFile1, audioFile1, false)
    }

    override fun onPause() {
        super.onPause()
        // Recording is stopped only when isRecording is set, so pausing an idle question does not
        // touch the evaluator.
        if (isRecording) {
            // > pause recording;
            controller.evaluator.stop()
        }
    }

    override fun onResume() {
        super.onResume()
        // Recording restarts only if it was active and this fragment is still the current
        // question, so a page that is no longer current does not start recording.
        if (isRecording && isCurrent()) {
            // > resume recording;
            controller.evaluator.startRecord()
        }
    }

    internal var isRecording = false

    private var audioBtn: StatusSingleAudioButton? = null

    /**
     * This does nothing until onRender has set binding. Only a finished evaluation in a review
     * scene shows and renders the analysis panel; every other combination shows the body and hides
     * the analysis.
     */
    private fun checkAnalysis(finished: Boolean, question: QuestionEntity) {
        binding?.run {
            if (finished && question.sceneType?.review == true) {
                bodyContent.isGone = true
                evaluateAnalysis.isVisible = true
                evaluateAnalysis.render(question)
            } else {
                bodyContent.isGone = false
                evaluateAnalysis.isGone = true
            }
        }
    }

    companion object {
        /**
         * The given bundle becomes the fragment's arguments; if none is passed, an empty bundle is
         * used.
         */
        fun newInstance(args: Bundle = bundleOf()): AudioEvaluateFragment {
            val fragment = AudioEvaluateFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
