/*
 * Locks the seek bar and play button while audio is Started and unlocks them for any other state;
 * unlike the other updaters, it ignores which path is playing.
 */
package com.iflytek.clst.question.items

import com.iflytek.clst.question.databinding.QuCompBodyAudioSeekbarBinding
import com.iflytek.library_business.media.AudioState

// 音频播放状态更新
internal class AudioStateViewUpdater(
    private val audioLayout: QuCompBodyAudioSeekbarBinding
) : (AudioState) -> Unit {

    // 更新 UI 控制状态
    override fun invoke(state: AudioState) {
        if (state == AudioState.Started) {
            audioLayout.progressSeekbar.isEnabled = false
            audioLayout.playIv.isClickable = false
        } else {
            audioLayout.progressSeekbar.isEnabled = true
            audioLayout.playIv.isClickable = true
        }
    }
}
