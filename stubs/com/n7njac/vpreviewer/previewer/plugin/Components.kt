// Stand-in for the media previewer's plug-in components (library not served): how items are loaded
// (pictures into an ImageView, videos into a DisplayVideoView over a cover image), the item list, and the
// page decoration.
package com.n7njac.vpreviewer.previewer.plugin

import android.widget.ImageView
import com.n7njac.vpreviewer.data.IPreviewerDataPort
import com.n7njac.vpreviewer.widget.visual.DisplayVideoView

class CoreComponents private constructor(
    val imageLoader: (ImageView, Int) -> Unit,
    val videoLoader: (DisplayVideoView, ImageView, Int) -> Unit,
    val dataProvider: () -> List<IPreviewerDataPort>,
) {
    companion object {
        fun create(
            imageLoader: (ImageView, Int) -> Unit,
            videoLoader: (DisplayVideoView, ImageView, Int) -> Unit,
            dataProvider: () -> List<IPreviewerDataPort>,
        ) = CoreComponents(imageLoader, videoLoader, dataProvider)
    }
}

/** The page decoration: the text of the position indicator. */
interface IWidgetCustomizer {
    fun indicatorText(position: Int, count: Int): String
}

class CustomComponents private constructor(val customizer: IWidgetCustomizer) {
    companion object {
        fun create(customizer: IWidgetCustomizer) = CustomComponents(customizer)
    }
}
