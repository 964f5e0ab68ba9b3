/*
 * Prepares the video of the preview item at a position. It first loads the same path into the
 * image view and makes it visible, then registers a render callback holding that image view before
 * preparing playback.
 */
package com.iflytek.clst.question.items

import android.view.View
import android.widget.ImageView
import com.iflytek.ksf.component.load
import com.n7njac.vpreviewer.widget.visual.DisplayVideoView

class PreviewVideoLoader(
    private val medias: List<SelfSetOpenTypeQuestionFragment.PreviewItem>
) : (DisplayVideoView, ImageView, Int) -> Unit {

    override fun invoke(videoView: DisplayVideoView, imageView: ImageView, position: Int) {
        imageView.load(medias[position].path)
        imageView.visibility = View.VISIBLE
        videoView.setVideoRenderedCallback(PreviewVideoRenderedCallback(imageView))
        videoView.prepare(medias[position].path)
    }
}
