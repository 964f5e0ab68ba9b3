// Stand-in for XPopup's com.lxj.xpopup.core.CenterPopupView: a popup whose content (the layout
// of getImplLayoutId) sits in the middle of the screen.
package com.lxj.xpopup.core

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

open class CenterPopupView(context: Context) : BasePopupView(context) {
    protected var centerPopupContainer: FrameLayout? = null

    override fun initPopupContent() {
        val container = FrameLayout(context).apply { isClickable = true }
        centerPopupContainer = container
        addView(container, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        if (getImplLayoutId() != 0) {
            container.addView(LayoutInflater.from(context).inflate(getImplLayoutId(), container, false))
        }
    }

    override fun getPopupContentView(): View? = centerPopupContainer
}
