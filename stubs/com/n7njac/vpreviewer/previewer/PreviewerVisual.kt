// Stand-in for the media previewer's PreviewerVisual (library not served): a full-screen dialog showing one
// item at a time (a picture, or a video over its cover), a tap moves to the next item, back closes it.
package com.n7njac.vpreviewer.previewer

import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.n7njac.vpreviewer.data.PreviewType
import com.n7njac.vpreviewer.previewer.plugin.CoreComponents
import com.n7njac.vpreviewer.previewer.plugin.CustomComponents
import com.n7njac.vpreviewer.widget.visual.DisplayVideoView

class PreviewerVisual private constructor(
    private val activity: FragmentActivity,
    private val position: Int,
    private val core: CoreComponents,
    private val custom: CustomComponents?,
) {
    fun show() {
        val items = core.dataProvider()
        if (items.isEmpty()) return
        val root = FrameLayout(activity).apply { setBackgroundColor(Color.BLACK) }
        val indicator = TextView(activity).apply { setTextColor(Color.WHITE) }
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        var current = position.coerceIn(0, items.size - 1)
        fun showAt(index: Int) {
            root.removeAllViews()
            val cover = ImageView(activity)
            if (items[index].previewType == PreviewType.VIDEO) {
                val video = DisplayVideoView(activity)
                root.addView(video, FrameLayout.LayoutParams(-1, -1, Gravity.CENTER))
                root.addView(cover, FrameLayout.LayoutParams(-1, -1))
                core.videoLoader(video, cover, index)
            } else {
                root.addView(cover, FrameLayout.LayoutParams(-1, -1))
                core.imageLoader(cover, index)
            }
            indicator.text = custom?.customizer?.indicatorText(index, items.size) ?: "${index + 1}/${items.size}"
            root.addView(indicator, FrameLayout.LayoutParams(-2, -2, Gravity.TOP or Gravity.CENTER_HORIZONTAL))
        }
        root.setOnClickListener { current = (current + 1) % items.size; showAt(current) }
        showAt(current)
        dialog.setContentView(root)
        dialog.show()
    }

    class Builder(private val activity: FragmentActivity) {
        private var position = 0
        private var core: CoreComponents? = null
        private var custom: CustomComponents? = null
        fun setInitPosition(position: Int) = apply { this.position = position }
        fun setCoreComp(core: CoreComponents) = apply { this.core = core }
        fun setCustomComp(custom: CustomComponents) = apply { this.custom = custom }
        fun build() = PreviewerVisual(activity, position, requireNotNull(core) { "core components not set" }, custom)
    }
}
