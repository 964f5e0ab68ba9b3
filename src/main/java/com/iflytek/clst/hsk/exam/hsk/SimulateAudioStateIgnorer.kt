/*
 * Receives audio states and discards each one, doing nothing.
 */
package com.iflytek.clst.hsk.exam.hsk

import com.iflytek.library_business.media.AudioState

//播放状态监听空实现
object SimulateAudioStateIgnorer : (AudioState) -> Unit {
    override fun invoke(p1: AudioState) {

    }
}
