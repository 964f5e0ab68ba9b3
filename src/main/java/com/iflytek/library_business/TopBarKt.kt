package com.iflytek.library_business

import com.iflytek.library_business.widget.CommonTitleBar

/**
 * Sets up a page's own top bar (a CommonTitleBar in its layout):
 * with(TopBarKt) { binding.topBar.setup { immersionTopBar(activity); setTitle(..); back(activity) } }.
 */
object TopBarKt {
    fun CommonTitleBar.setup(block: CommonTitleBar.() -> Unit) = block()
}
