// Stand-in for the media previewer's video view (library not served): a VideoView that plays a path and
// tells once its first frame is ready.
package com.n7njac.vpreviewer.widget.visual

import android.content.Context
import android.widget.VideoView

fun interface VideoRenderedCallback {
    fun onRendered()
}

class DisplayVideoView(context: Context) : VideoView(context) {
    private var rendered: VideoRenderedCallback? = null

    fun setVideoRenderedCallback(callback: VideoRenderedCallback) {
        rendered = callback
    }

    fun prepare(path: String) {
        setOnPreparedListener { rendered?.onRendered(); start() }
        setVideoPath(path)
    }
}
