/*
 * Updates one audio layout's seekbar and its elapsed and remaining labels from a playback progress
 * fraction, using the fragment's player duration and mm:ss formatter.
 */
package com.iflytek.clst.question.items

import com.iflytek.clst.question.databinding.QuCompBodyAudioSeekbarBinding
import com.iflytek.library_business.media.AudioPlayManager

class AudioProgressListener(
    private val audioPath: String,
    private val audioLayout: QuCompBodyAudioSeekbarBinding,
    private val fragment: HomeworkAICorrectResultFragment
) : (Float) -> Unit {

    override fun invoke(progress: Float) {
        // 如果当前正在或已经播放的音频不是这个音频，返回不处理
        if (!AudioPlayManager.isCurrentUrl(audioPath)) {
            return
        }
        if (!audioLayout.progressSeekbar.isPressed) { // 用户拖动进度条时不覆盖进度
            // Progress is scaled by 100 for the seekbar, so 0.25 gives 25.
            audioLayout.progressSeekbar.progress = (progress * 100).toInt()
        }
        val duration = fragment.controller.player.duration
        // With duration 90 and progress 0.25, cost is 22.5 and left is 67.5; a left of zero or
        // less shows --:-- instead.
        val costInSeconds = duration * progress
        val leftInSeconds = duration - costInSeconds
        audioLayout.costTimeTv.text = fragment.mmssTimeFormat.format(costInSeconds)
        audioLayout.leftTimeTv.text =
            if (leftInSeconds > 0) fragment.mmssTimeFormat.format(leftInSeconds) else "--:--"
    }
}
