package com.iflytek.library_business.widget.exoplayer

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.PopupMenu
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.MimeTypes

/**
 * ExoPlayer's view with the app's extras: playback speed and subtitle language choices (menus in
 * full screen, callbacks for the pages' own dialogs otherwise) and a second, inline control view
 * bound to the same player.
 */
class KExoPlayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : PlayerView(context, attrs) {

    /** The selector of the player, used to switch the subtitle track. */
    var trackSelector: DefaultTrackSelector? = null

    var currentSpeed: Float = 1f
        private set

    /** The language whose subtitles show ("" for none). */
    var currentLanguage: String = ""
        private set

    /** Subtitle files of the current video by language. */
    var subtitleMap: Map<String, String> = emptyMap()
        private set

    private var speedClick: (() -> Unit)? = null
    private var subtitleClick: (() -> Unit)? = null
    private var control: PlayerControlView? = null

    fun setControlRf(controlView: PlayerControlView) {
        control = controlView
        controlView.player = player
        (controlView as? KPlayerControlView)?.subtitleLayout?.setOnClickListener { subtitleClick?.invoke() }
        controlView.setOnLongClickListener { speedClick?.invoke(); true }
    }

    fun setSpeedClickListener(block: () -> Unit) {
        speedClick = block
    }

    fun setSubtitleClickListener(block: () -> Unit) {
        subtitleClick = block
    }

    fun setSpeed(speed: Float) {
        currentSpeed = speed
        player?.setPlaybackParameters(PlaybackParameters(speed))
    }

    fun setSubtitleLanguage(language: String) {
        currentLanguage = language
        trackSelector?.let {
            it.setParameters(it.buildUponParameters().setPreferredTextLanguage(language.ifEmpty { null }))
        }
    }

    fun showSpeedChangeMenu() {
        val menu = PopupMenu(context, this)
        SPEEDS.forEachIndexed { i, s -> menu.menu.add(0, i, i, "${s}x") }
        menu.setOnMenuItemClickListener { setSpeed(SPEEDS[it.itemId]); true }
        menu.show()
    }

    fun showSubtitleChangeMenu() {
        val menu = PopupMenu(context, this)
        val languages = subtitleMap.keys.toList()
        languages.forEachIndexed { i, l -> menu.menu.add(0, i, i, l) }
        menu.setOnMenuItemClickListener { setSubtitleLanguage(languages[it.itemId]); true }
        menu.show()
    }

    /** The source of the video in [params], with its subtitle files merged in. */
    fun createMediaSource(params: VideoParams): MediaSource {
        val factory = DefaultDataSourceFactory(context, "clst")
        subtitleMap = params.subtitles.orEmpty()
        val video = ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(Uri.parse(params.url)))
        if (subtitleMap.isEmpty()) return video
        val subtitles = subtitleMap.map { (language, url) ->
            SingleSampleMediaSource.Factory(factory).createMediaSource(
                MediaItem.Subtitle(Uri.parse(url), MimeTypes.APPLICATION_SUBRIP, language), C.TIME_UNSET
            )
        }
        return MergingMediaSource(video, *subtitles.toTypedArray())
    }

    companion object {
        val SPEEDS = floatArrayOf(0.75f, 1f, 1.25f, 1.5f, 2f)
    }
}
