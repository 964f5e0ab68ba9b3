/*
 * Renders a teacher comment into the given container as text, a thumbnail box of images or videos,
 * and audio players with seek bars. setupQuestionComment gathers the comment's texts, pictures and
 * audio paths into BodyResource items and passes them to renderMultiBody. renderMultiBody groups
 * the items by resource type and renders text first, then the thumbnail box, then one audio widget
 * per path. Tapping a thumbnail opens a previewer over all thumbnails, and each audio widget
 * drives controller.player and mirrors its progress and state.
 */
package com.iflytek.clst.question

import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.iflytek.clst.question.databinding.QuCompBodyAudioSeekbarBinding
import com.iflytek.clst.question.databinding.QuCompBodyThumbImageBinding
import com.iflytek.clst.question.items.SelfSetOpenTypeQuestionFragment
import com.iflytek.clst.question.items.choice.QuestionUISetup
import com.iflytek.clst.question.widgets.AudioBodyWidgetOfSeekBar
import com.iflytek.clst.question.widgets.ThumbImageBoxWidget
import com.iflytek.clst.question.widgets.ThumbImageBodyWidget
import com.iflytek.ksf.component.onClick
import com.iflytek.library_business.api.Comment
import com.iflytek.library_business.media.AudioPlayManager
import com.iflytek.library_business.media.AudioState
import com.iflytek.library_business.widget.previewer.DefaultWidgetCustomizer
import com.n7njac.vpreviewer.data.PreviewType
import com.n7njac.vpreviewer.previewer.PreviewerVisual
import com.n7njac.vpreviewer.previewer.plugin.CoreComponents
import com.n7njac.vpreviewer.previewer.plugin.CustomComponents
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * 问题展示功能，与问题无关
 */
class CommonRenderHelper(
    val controller: QuestionController,
    val activity: FragmentActivity,
    private val containerView: ViewGroup,
) {

    /**
     * Declared with a getter, so each render inflates with the activity's current inflater.
     */
    private val layoutInflater get() = activity.layoutInflater

    /**
     * Treats the value as milliseconds and prints minutes:seconds, so 75000 gives 01:15; the UTC
     * zone keeps a local offset from shifting the minutes.
     */
    private val mmssTimeFormat = SimpleDateFormat("mm:ss", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
    /**
     * Attaches AudioPlayManager once, at construction, before any audio widget can call seekTo or
     * isCurrentUrl.
     */
    init {
        AudioPlayManager.attach(activity)
    }

    /**
     * Each call clears the container, so a second call replaces the previous comment instead of
     * appending to it. A null question is replaced by an empty QuestionEntity before rendering.
     */
    fun setupQuestionComment(comment: Comment, question: QuestionEntity? = null) {
        containerView.removeAllViews()
        // 设置评语逻辑
        // 图片，声音，文字...
        val bodyResList = mutableListOf<BodyResource>()
        // comment and comment_text each become a separate text item; null or blank values are
        // dropped.
        comment.comment?.let {
            if (it.isNotBlank()) bodyResList.add(BodyResource(ResourceTypes.Text.type, it))
        }
        comment.comment_text?.let {
            if (it.isNotBlank()) bodyResList.add(BodyResource(ResourceTypes.Text.type, it))
        }

        // Picture and audio paths are added as given, without a blank check.
        comment.comment_pics?.map {
            bodyResList.add(
                BodyResource(
                    ResourceTypes.Image.type,
                    it
                )
            )
        }

        comment.comment_audios?.map {
            bodyResList.add(
                BodyResource(
                    ResourceTypes.Audio.type,
                    it
                )
            )
        }
        // With nothing collected, the container is hidden and no widgets are rendered.
        containerView.isVisible = bodyResList.isNotEmpty()
        if (bodyResList.isNotEmpty()) {
            renderMultiBody(question ?: QuestionEntity(), bodyResList)
        }
    }

    /// 设置内容
    private fun renderMultiBody(
        question: QuestionEntity,
        bodyResList: MutableList<BodyResource>
    ) {
        // Phonetic resource types go through the same text setup.
        val textBodies = bodyResList.filter {
            it.resType == ResourceTypes.Text || it.resType.isPhonetic
        }
        textBodies.map { body ->
            // 渲染文本
            QuestionUISetup.setupBody(question,body,layoutInflater,containerView,controller)
        }

        // 渲染图片,视频
        val thumbBodies = bodyResList.filter {
            it.resType == ResourceTypes.Video || it.resType == ResourceTypes.Image
        }
        // The box is rendered even with no images or videos, and then holds only the placeholders.
        val rootThumbBinding = ThumbImageBoxWidget.render(question,question,layoutInflater,containerView)
        thumbBodies.forEachIndexed { index, body ->
            // 渲染缩略图
            (ThumbImageBodyWidget.render(question,body,layoutInflater,rootThumbBinding.root as ViewGroup) as QuCompBodyThumbImageBinding).apply {
                contentIv.onClick {
                    // The previewer gets every thumbnail, and the tapped index sets its starting
                    // page.
                    showPreview(index,thumbBodies.map {
                        SelfSetOpenTypeQuestionFragment.PreviewItem(it.content, if (it.resType == ResourceTypes.Video) PreviewType.VIDEO else PreviewType.PICTURE)
                    })
                }
                // The delete icon is hidden because comment attachments are only viewed here.
                deleteIv.isGone = true
            }
        }
        // 显示3个空图，来排列好照片
        repeat(3){
            val body = BodyResource(ResourceTypes.Image.type,"")
            // 渲染缩略图
            val binding = ThumbImageBodyWidget.render(question,body,layoutInflater,rootThumbBinding.root as ViewGroup)
            // Zero height lets the placeholders fill cells in the box without adding visible
            // space.
            binding.root.layoutParams.height = 0
        }

        val audioBodies = bodyResList.filter {
            it.resType == ResourceTypes.Audio
        }
        audioBodies.forEach {
            (AudioBodyWidgetOfSeekBar.render(question,it,layoutInflater,containerView) as QuCompBodyAudioSeekbarBinding).apply {
                // No duration is passed, so the remaining time starts as --:--.
                setAudio(it.content,this)
                deleteIv.isGone = true
            }
        }
    }

    private fun showPreview(index: Int, thumbBodies: List<SelfSetOpenTypeQuestionFragment.PreviewItem>) {
        val coreComponents = CoreComponents.create(
            com.iflytek.clst.question.items.previewImageLoader(thumbBodies),
            com.iflytek.clst.question.items.previewVideoLoader(thumbBodies),
            com.iflytek.clst.question.items.previewDataProvider(thumbBodies)
        )
        PreviewerVisual.Builder(activity)
            .setInitPosition(index)
            .setCoreComp(coreComponents)
            .setCustomComp(CustomComponents.create(DefaultWidgetCustomizer()))
            .build()
            .show()
    }

    /**
     * 设置音频的播放功能
     */
    private fun setAudio(
        audioPath: String,
        audioLayout: QuCompBodyAudioSeekbarBinding,
        recordDuration: Int = 0
    ) {
        audioLayout.root.isVisible = true
        audioLayout.costTimeTv.text = "00:00"

        // While the recorder reports Started, the seek bar and play button are disabled, so
        // playback cannot start during a recording; any other state enables them again.
        controller.recorder.stateOfLiveData.observe(activity){
            if(it == AudioState.Started){
                audioLayout.progressSeekbar.isEnabled = false
                audioLayout.playIv.isClickable = false
            }else{
                audioLayout.progressSeekbar.isEnabled = true
                audioLayout.playIv.isClickable = true
            }
        }
        if(recordDuration==0){
            audioLayout.leftTimeTv.text = "--:--"
        }
        else{
            audioLayout.leftTimeTv.text = mmssTimeFormat.format(recordDuration)
        }
        audioLayout.progressSeekbar.progress = 0
        audioLayout.playIv.setImageResource(R.drawable.qu_ic_audio_pause)
        audioLayout.progressSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // 拖动结束后跳转到对应进度
                if (!AudioPlayManager.isCurrentUrl(audioPath)) return
                // The seek bar runs on a 0 to 100 scale, so a progress of 50 seeks to 0.5.
                AudioPlayManager.seekTo(audioLayout.progressSeekbar.progress / 100f)
            }
        })
        // Any current playback is ended before this widget is wired.
        controller.player.end(true)
        audioLayout.playIv.onClick {

            // 播放音频
            if (controller.player.isPlaying(audioPath)) {
                controller.player.end()
            } else {
                controller.player.start(audioPath, audioPath, true)
            }
            // 监听播放进度
            controller.player.progressData.observe(activity) { percent ->
                val progress = percent / 100f
                if (!AudioPlayManager.isCurrentUrl(audioPath)) return@observe
                // The bar is not moved while the user holds it, so a drag is not overwritten.
                if (!audioLayout.progressSeekbar.isPressed) {
                    audioLayout.progressSeekbar.progress = (progress * 100).toInt()
                }
                val duration = controller.player.duration
                val currentTime = progress * duration
                val leftTime = duration - currentTime
                audioLayout.costTimeTv.text = mmssTimeFormat.format(currentTime)
                // When nothing is left, the label falls back to --:--.
                audioLayout.leftTimeTv.text = if (leftTime > 0) mmssTimeFormat.format(leftTime) else "--:--"
            }
            controller.player.state.observe(activity) {
                if (!AudioPlayManager.isCurrentUrl(audioPath)) return@observe
                // Only the Started state shows the playing icon; every other state shows the pause
                // icon.
                if (it == AudioState.Started) {
                    audioLayout.playIv.setImageResource(R.drawable.qu_ic_audio_playing)
                } else {
                    audioLayout.playIv.setImageResource(R.drawable.qu_ic_audio_pause)
                }
            }
        }


    }

}
