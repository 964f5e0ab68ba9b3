/*
 * Swaps the play icon of one audio seekbar layout when the shared player's state changes, but only
 * while the player's current URL is this layout's path.
 */
package com.iflytek.clst.question.items

import com.iflytek.clst.question.R
import com.iflytek.clst.question.databinding.QuCompBodyAudioSeekbarBinding
import com.iflytek.library_business.media.AudioPlayManager
import com.iflytek.library_business.media.AudioState

class AudioPlayIconListener(
    private val audioPath: String,
    private val audioLayout: QuCompBodyAudioSeekbarBinding
) : (AudioState) -> Unit {

    override fun invoke(audioState: AudioState) {
        // 如果当前正在或已经播放的音频不是这个音频，返回不处理
        if (!AudioPlayManager.isCurrentUrl(audioPath)) {
            return
        }
        // 更新播放/停止图标
        if (audioState == AudioState.Started) {
            audioLayout.playIv.setImageResource(R.drawable.qu_ic_audio_playing) // 更新播放图标
        } else {
            audioLayout.playIv.setImageResource(R.drawable.qu_ic_audio_pause) // 更新停止图标
        }
    }
}
