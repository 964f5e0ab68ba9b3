/*
 * Locks the seekbar and play button while audio plays, and unlocks both for any other state.
 */
package com.iflytek.clst.question.items

import com.iflytek.clst.question.databinding.QuCompBodyAudioSeekbarBinding
import com.iflytek.library_business.media.AudioState

/**
 * 该方法负责更新当滑动条的 enable 状态
 */
class AudioStateListener(
    private val audioLayout: QuCompBodyAudioSeekbarBinding
) : (AudioState) -> Unit {
    override fun invoke(audioState: AudioState) {
        // Unlike the icon listener, this runs on every state change without checking the player's
        // current URL.
        if (audioState == AudioState.Started) {
            audioLayout.progressSeekbar.isEnabled = false
            audioLayout.playIv.isClickable = false
        } else {
            audioLayout.progressSeekbar.isEnabled = true
            audioLayout.playIv.isClickable = true
        }
    }
}
