package com.iflytek.clst.hsk.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Holds the question pager and keeps a swipe from leaving the allowed range: with the start (or
 * end) edge disabled, a swipe towards the previous (or next) page is taken here and goes no further.
 */
class SwipeEdgeFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private var enableStart = true
    private var enableEnd = true
    private var downX = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    fun setEnableStart(enable: Boolean) {
        enableStart = enable
    }

    fun setEnableEnd(enable: Boolean) {
        enableEnd = enable
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downX = ev.x
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                if (abs(dx) > touchSlop && ((dx > 0 && !enableStart) || (dx < 0 && !enableEnd))) return true
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean = true
}
