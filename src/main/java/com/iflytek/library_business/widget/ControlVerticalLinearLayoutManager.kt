package com.iflytek.library_business.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** A vertical list whose scrolling by the user can be switched off ([setCanScroll]). */
class ControlVerticalLinearLayoutManager(context: Context) : LinearLayoutManager(context, VERTICAL, false) {
    private var canScroll = true

    fun setCanScroll(can: Boolean) {
        canScroll = can
    }

    override fun canScrollVertically(): Boolean = canScroll && super.canScrollVertically()
}
