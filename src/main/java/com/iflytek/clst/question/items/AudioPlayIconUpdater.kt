/*
 * Reacts to AudioState changes by swapping the play button image, but only for the clip whose path
 * is currently loaded in the shared AudioPlayManager.
 */
package com.iflytek.clst.question.items

import com.iflytek.clst.question.R
import com.iflytek.clst.question.databinding.QuCompBodyAudioSeekbarBinding
import com.iflytek.library_business.media.AudioPlayManager
import com.iflytek.library_business.media.AudioState

// 音频播放按钮状态
internal class AudioPlayIconUpdater(
    private val audioPath: String,
    private val audioLayout: QuCompBodyAudioSeekbarBinding
) : (AudioState) -> Unit {

    // 切换播放/暂停按钮样式
    override fun invoke(state: AudioState) {
        // Several items can listen to the same global player, so this check leaves the icons of
        // the other items unchanged.
        if (!AudioPlayManager.isCurrentUrl(audioPath)) {
            return
        }
        if (state == AudioState.Started) {
            audioLayout.playIv.setImageResource(R.drawable.qu_ic_audio_playing)
        } else {
            audioLayout.playIv.setImageResource(R.drawable.qu_ic_audio_pause)
        }
    }
}
