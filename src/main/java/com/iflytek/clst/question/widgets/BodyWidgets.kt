package com.iflytek.clst.question.widgets

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.iflytek.clst.question.BodyResource
import com.iflytek.clst.question.QuestionController
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.R
import com.iflytek.clst.question.ResourceWidget
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.question.databinding.QuCompBodyProgressAudioBinding
import com.iflytek.clst.question.databinding.QuCompBodyStyledTextBinding
import com.iflytek.clst.question.databinding.QuCompOptionsAudioBinding
import com.iflytek.clst.question.items.choice.QuestionUISetup
import com.iflytek.ksf.component.getColor
import com.iflytek.library_business.media.AudioPlayManager

/** A body text as it is (HTML keyword marks highlighted). */
open class BodyTextWidget(private val keyword: Boolean = false) : ResourceWidget<BodyResource>() {
    override fun render(question: QuestionEntity, model: BodyResource, inflater: LayoutInflater, group: ViewGroup): ViewBinding {
        val binding = QuCompBodyStyledTextBinding.inflate(inflater, group, true)
        QuestionUISetup.renderHighlightText(model.content, binding.contentTv)
        if (keyword) {
            // Keywords (words to use, a word to look at) stand out: bold, larger, primary colour.
            binding.contentTv.setTypeface(binding.contentTv.typeface, Typeface.BOLD)
            binding.contentTv.textSize = 20f
            binding.contentTv.setTextColor(getColor(R.color.qu_state_primary))
        }
        return binding
    }
}

class BodyTextKeywordWidget : BodyTextWidget(keyword = true)
class BodyPhoneticKeyWordWidget : BodyTextWidget(keyword = true)
class BodyPhoneticSentenceWidget : BodyTextWidget()
class BodySyllableWidget : BodyTextWidget(keyword = true)
class BodySyllableWidgetOfReport : BodyTextWidget(keyword = true)

/** A picture (or a video's first frame) of the body. */
class BodyImageWidget : ResourceWidget<BodyResource>() {
    override fun render(question: QuestionEntity, model: BodyResource, inflater: LayoutInflater, group: ViewGroup): ViewBinding =
        ThumbImageBodyWidget.render(question, model, inflater, group)
}

/**
 * The audio button of a body: a tap plays the audio, a second tap stops it (through the answer
 * screen's controller when there is one, so only one audio plays at a time).
 */
open class BodyAudioWidget : ResourceWidget<BodyResource>() {

    fun setController(controller: QuestionController?) {
        this.controller = controller
    }

    override fun render(question: QuestionEntity, model: BodyResource, inflater: LayoutInflater, group: ViewGroup): ViewBinding {
        val binding = QuCompOptionsAudioBinding.inflate(inflater, group, true)
        val c = controller
        if (c != null) {
            c.audios.setAudioBtnClickListener(binding.audioBtn, model.content)
        } else {
            binding.audioBtn.setOnClickListener {
                if (AudioPlayManager.isPlaying(model.content)) AudioPlayManager.end(true) else AudioPlayManager.start(model.content)
            }
        }
        return binding
    }
}

class BodyAudioWidgetOfReport : BodyAudioWidget()

/** The audio's progress only (timed exams play it once, without controls). */
class BodyNoTouchProgressAudioWidget : ResourceWidget<BodyResource>() {
    override fun render(question: QuestionEntity, model: BodyResource, inflater: LayoutInflater, group: ViewGroup): ViewBinding {
        val binding = QuCompBodyProgressAudioBinding.inflate(inflater, group, true)
        binding.audioPb.isEnabled = false
        binding.audioPb.progress = 0
        return binding
    }
}

/** The time the user has to answer a spoken question (its recording limit). */
class BodyAnswerDurationTextWidget : ResourceWidget<QuestionEntity>() {
    override fun render(question: QuestionEntity, model: QuestionEntity, inflater: LayoutInflater, group: ViewGroup): ViewBinding {
        val binding = QuCompBodyStyledTextBinding.inflate(inflater, group, true)
        val seconds = model.evaluateResource.recordMaxTime.takeIf { it > 0 } ?: 120
        binding.contentTv.text = inflater.context.getString(R.string.qu_answer_duration, seconds)
        return binding
    }
}

/** How a body is drawn: in which scene, with which controller. */
data class RenderOption(val sceneType: SceneTypes, val controller: QuestionController? = null)

/** Draws one body item of [question] with the widget of its type (QuestionUISetup.setupBody). */
fun renderBody(question: QuestionEntity, resource: BodyResource, inflater: LayoutInflater, group: ViewGroup, option: RenderOption) {
    QuestionUISetup.setupBody(question, resource, inflater, group, option.controller, option.sceneType)
}

/** A word's part of speech and its translation (reading questions), hidden when the paper gives neither. */
class BodyPartOfSpeechAndTranslationWidget : ResourceWidget<QuestionEntity>() {
    override fun render(question: QuestionEntity, model: QuestionEntity, inflater: LayoutInflater, group: ViewGroup): ViewBinding {
        val binding = QuCompBodyStyledTextBinding.inflate(inflater, group, true)
        binding.contentTv.text = listOf(model.config.partOfSpeech, model.config.translation).filter { it.isNotBlank() }.joinToString(" ")
        binding.root.visibility = if (binding.contentTv.text.isBlank()) android.view.View.GONE else android.view.View.VISIBLE
        return binding
    }
}
