// Stand-in for the media previewer's com.n7njac.vpreviewer (library not served): what a previewed item is.
package com.n7njac.vpreviewer.data

enum class PreviewType { PICTURE, VIDEO }

/** One item the previewer shows. */
interface IPreviewerDataPort {
    val previewType: PreviewType
}
