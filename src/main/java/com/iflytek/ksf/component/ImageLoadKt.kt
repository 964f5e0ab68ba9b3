package com.iflytek.ksf.component

import android.widget.ImageView
import coil.load as coilLoad
import coil.transform.RoundedCornersTransformation

/** Options of [load]: corner radii in dp (top-left, top-right, bottom-right, bottom-left). */
class ImageLoadOptions internal constructor() {
    internal var corners: FloatArray? = null

    fun round(topLeft: Int, topRight: Int, bottomRight: Int, bottomLeft: Int) {
        corners = floatArrayOf(topLeft.toFloat(), topRight.toFloat(), bottomRight.toFloat(), bottomLeft.toFloat())
    }
}

/** Shows [data] (a URL, a file path, a drawable resource id ...) in this view. */
fun ImageView.load(data: Any?, block: ImageLoadOptions.() -> Unit = {}) {
    val options = ImageLoadOptions().apply(block)
    val density = resources.displayMetrics.density
    coilLoad(data) {
        options.corners?.let { c ->
            transformations(RoundedCornersTransformation(c[0] * density, c[1] * density, c[3] * density, c[2] * density))
        }
    }
}
