/*
 * Draws a centre-cropped avatar over a FrameLayout whose background is the level frame, insetting
 * the image 8dp on each side so the frame stays visible around it; frame and image are set
 * separately.
 */
package com.iflytek.clst.component_pk.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.iflytek.library_business.utils.loadImageWithUrl

/** The user's avatar inside the frame of their arena level. */
class ArenaAvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val avatar = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    init {
        // Converts 8dp to pixels, e.g. density 2.75 gives 22 px; toInt truncates any fraction.
        val inset = (8 * resources.displayMetrics.density).toInt()
        addView(avatar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER).apply {
            setMargins(inset, inset, inset, inset)
        })
    }

    fun setAvatar(url: String) {
        if (url.isNotBlank()) loadImageWithUrl(url, avatar)
    }

    fun setLevelBg(resId: Int) = setBackgroundResource(resId)
}
