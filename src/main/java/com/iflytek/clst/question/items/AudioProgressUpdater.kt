/*
 * Draws playback progress for one audio item, turning a played fraction into a SeekBar position
 * and elapsed and remaining time labels through the fragment's player and formatter.
 */
package com.iflytek.clst.question.items

import com.iflytek.clst.question.databinding.QuCompBodyAudioSeekbarBinding
import com.iflytek.library_business.media.AudioPlayManager

// 音频播放进度更新
internal class AudioProgressUpdater(
    private val audioPath: String,
    private val audioLayout: QuCompBodyAudioSeekbarBinding,
    private val fragment: SelfSetOpenTypeQuestionFragment
) : (Float) -> Unit {

    // 根据当前播放百分比渲染 SeekBar 与时间
    override fun invoke(percent: Float) {
        if (!AudioPlayManager.isCurrentUrl(audioPath)) {
            return
        }
        // Skipped while the bar is pressed, so a user drag is not overwritten; a fraction of 0.456
        // truncates to 45.
        if (!audioLayout.progressSeekbar.isPressed) {
            audioLayout.progressSeekbar.progress = (percent * 100).toInt()
        }
        val duration = fragment.controller.player.duration
        val elapsed = duration * percent
        val remaining = duration - elapsed

        audioLayout.costTimeTv.text = fragment.mmssTimeFormat.format(elapsed)
        // When remaining is zero or below, for example at fraction 1, a placeholder is shown
        // instead of a time.
        audioLayout.leftTimeTv.text = if (remaining > 0) {
            fragment.mmssTimeFormat.format(remaining)
        } else {
            "--:--"
        }
    }
}
