package com.iflytek.clst.question.widgets

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.iflytek.clst.question.BodyResource
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.ResourceTypes
import com.iflytek.clst.question.ResourceWidget
import com.iflytek.clst.question.databinding.QuCompBodyThumbImageBinding
import com.iflytek.ksf.component.load

/**
 * A single shared instance that keeps no per-question state; each render inflates a fresh binding.
 */
object ThumbImageBodyWidget : ResourceWidget<BodyResource>() {

    override fun render(
        question: QuestionEntity,
        model: BodyResource,
        inflater: LayoutInflater,
        group: ViewGroup
    ): ViewBinding {
        val binding = QuCompBodyThumbImageBinding.inflate(inflater, group, true)
        // The content string is loaded as the image source.
        binding.contentIv.load(model.content)
        // The play icon shows only for video resources.
        binding.playIv.visibility = if (model.resType == ResourceTypes.Video) ImageView.VISIBLE
        else ImageView.GONE
        // The background overlay follows the play icon, so it also appears only for video.
        binding.imgBackground.visibility = if (binding.playIv.visibility == ImageView.VISIBLE) ImageView.VISIBLE
        else ImageView.GONE
        return binding
    }
}

/** The box the thumbnails of a body's pictures and videos line up in (rows that wrap). */
object ThumbImageBoxWidget : ResourceWidget<QuestionEntity>() {
    override fun render(question: QuestionEntity, model: QuestionEntity, inflater: LayoutInflater, group: ViewGroup): ViewBinding =
        com.iflytek.clst.question.databinding.QuCompThumbImageBoxBinding.inflate(inflater, group, true)
}

/** An audio of a body as a row with a play button, a seek bar and its times (the caller sets the audio up). */
object AudioBodyWidgetOfSeekBar : ResourceWidget<BodyResource>() {
    override fun render(question: QuestionEntity, model: BodyResource, inflater: LayoutInflater, group: ViewGroup): ViewBinding =
        com.iflytek.clst.question.databinding.QuCompBodyAudioSeekbarBinding.inflate(inflater, group, true)
}
