package com.iflytek.clst.question

import android.widget.ImageView
import com.iflytek.library_business.media.AudioPlayManager
import com.iflytek.library_business.media.AudioState

/** Names the audio a report row's button plays: its [url] and the button's [role] ("evaluate": the model reading, "record": the user's). */
internal fun audioTag(url: String?, role: String): String = "$role:${url.orEmpty()}"

/** A report row's play button for the model reading: its icon shows whether its audio ([tag]) plays. */
internal open class CommonAnimCompat(val view: ImageView, val tag: String) {
    open fun update(playing: Boolean) = view.setImageResource(
        if (playing) R.drawable.bus_ic_result_page_audio_playing_btn else R.drawable.bus_ic_result_page_audio_static_play_btn
    )
}

/** The play button of the user's recording. */
internal class RecordAnimCompat(view: ImageView, tag: String) : CommonAnimCompat(view, tag) {
    override fun update(playing: Boolean) = view.setImageResource(
        if (playing) R.drawable.bus_ic_result_page_record_playing_btn else R.drawable.bus_ic_result_page_record_pause_btn
    )
}

/** Shows on [anim] whether the shared player plays its audio now (a rebound row keeps the state). */
internal fun QuestionController.Player?.restoreState(anim: CommonAnimCompat) =
    anim.update(this != null && AudioPlayManager.tag == anim.tag && state.value == AudioState.Started)

/** Plays [url] for the button [anim]; a tap on the button whose audio plays stops it. */
internal fun onStartPlay(player: QuestionController.Player?, anim: CommonAnimCompat, url: String?) {
    if (player == null || url.isNullOrBlank()) return
    if (AudioPlayManager.tag == anim.tag && player.isPlaying(url)) {
        player.end(true)
        anim.update(false)
        return
    }
    player.start(url, anim.tag)
    anim.update(true)
}

/** Marks the audio button that started [player]'s audio as playing or not ([state]). */
fun updateAnim(player: QuestionController.Player, state: AudioState) = player.updateAnim(state)
