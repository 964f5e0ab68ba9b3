// Stand-in for XPopup's com.lxj.xpopup.impl.FullScreenPopupView: a popup whose content (the layout
// of getImplLayoutId) fills the screen.
package com.lxj.xpopup.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.lxj.xpopup.core.BasePopupView

open class FullScreenPopupView(context: Context) : BasePopupView(context) {
    protected var fullPopupContainer: FrameLayout? = null

    override fun initPopupContent() {
        val container = FrameLayout(context).apply { isClickable = true }
        fullPopupContainer = container
        addView(container, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        if (getImplLayoutId() != 0) {
            container.addView(LayoutInflater.from(context).inflate(getImplLayoutId(), container, false))
        }
    }

    override fun getPopupContentView(): View? = fullPopupContainer
}
