/*
 * Turns a drawable resource into a bitmap the holder owns: loadBitmapFromResource sets bitmap, and
 * recycleBitmap frees it and clears the field for a later load.
 */
package com.iflytek.library_business.correct

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

/** A bitmap made from a drawable resource, recycled by its owner when no longer drawn. */
class BitmapWrapper(private val context: Context) {
    var bitmap: Bitmap? = null
        private set

    fun loadBitmapFromResource(@DrawableRes resId: Int) {
        val drawable = ContextCompat.getDrawable(context, resId) ?: return
        // Drawables without an intrinsic size report -1; those are drawn at 48 by 48.
        val w = drawable.intrinsicWidth.takeIf { it > 0 } ?: 48
        val h = drawable.intrinsicHeight.takeIf { it > 0 } ?: 48
        bitmap = drawable.toBitmap(w, h).let {
            // toBitmap can hand back the drawable's own bitmap, which other drawables of the same
            // resource may share; the copy keeps recycleBitmap from freeing that shared one.
            if (drawable is BitmapDrawable && it === drawable.bitmap) it.copy(it.config ?: Bitmap.Config.ARGB_8888, false) else it
        }
    }

    fun recycleBitmap() {
        bitmap?.recycle()
        bitmap = null
    }
}
