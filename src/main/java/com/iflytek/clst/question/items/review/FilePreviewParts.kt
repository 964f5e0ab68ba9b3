package com.iflytek.clst.question.items.review

import android.view.View
import android.view.animation.Animation
import android.webkit.WebView
import android.widget.SeekBar
import androidx.lifecycle.Observer
import com.iflytek.clst.question.FileFormat
import com.iflytek.clst.question.R
import com.iflytek.clst.question.api.QuestionRepository
import com.iflytek.clst.question.databinding.QuLayoutReviewAudioBinding
import com.iflytek.library_business.media.AudioPlayManager
import com.iflytek.library_business.media.AudioState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
 * Parts of FilePreviewActivity that its file calls but does not hold: the online office preview
 * address, the audio preview's length, its bar and its state.
 */

/** Asks the server for the office preview address of the file and opens it (the raw file when there is none). */
internal suspend fun FilePreviewActivity.loadWebOfficeUrlBlock(resourceId: String, bizId: String, fileExtension: String, webView: WebView) {
    val url = QuestionRepository.getWebOfficeUrl(resourceId, bizId, fileExtension)
        ?: intent.getStringExtra("url").orEmpty()
    withContext(Dispatchers.Main) { webView.loadUrl(url) }
}

/** Shows the audio's full length beside the played time. */
internal suspend fun previewAudioInStubBlock(audBinding: QuLayoutReviewAudioBinding, activity: FilePreviewActivity, reviewFile: FileFormat.Audio) {
    val length = withContext(Dispatchers.IO) { runCatching { activity.getOnlineAudioDuration(reviewFile.url) }.getOrDefault(0L) }
    with(activity) {
        audBinding.timelinePlayed.text = "00:00 / " + length.millsToTimeline()
    }
}

/** Dragging the bar moves the audio. */
internal class AudioSeekBarListener : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        AudioPlayManager.seekTo(seekBar.progress / 100f)
    }
}

/** Playing: the disc turns and the buttons show pause; otherwise it stands and they show play. */
internal class PreviewAudioStateObserver(
    private val audBinding: QuLayoutReviewAudioBinding,
    private val animation: Animation,
) : Observer<AudioState> {
    override fun onChanged(value: AudioState) {
        val playing = value == AudioState.Started
        val icon = if (playing) R.drawable.qu_ic_audio_pause else R.drawable.qu_ic_audio_play
        audBinding.playBtn.setImageResource(icon)
        audBinding.playBtnSmall.setImageResource(icon)
        if (playing) audBinding.recordView.startAnimation(animation) else audBinding.recordView.clearAnimation()
        audBinding.recordView.visibility = View.VISIBLE
    }
}
