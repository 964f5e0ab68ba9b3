package com.iflytek.library_business.widget.exoplayer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.google.android.exoplayer2.ui.PlayerControlView

/**
 * The inline controls under a video: ExoPlayer's controls plus a row for the subtitle and speed
 * buttons ([subtitleLayout]); [playBtn] is the play button.
 */
class KPlayerControlView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : PlayerControlView(context, attrs) {

    val subtitleLayout: LinearLayout = LinearLayout(context).also { addView(it) }

    val playBtn: View
        get() = findViewById(com.google.android.exoplayer2.ui.R.id.exo_play)
}
