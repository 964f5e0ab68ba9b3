// Stand-in for FloatingX (com.petterp:floatingx), which no registry serves: only the members the app
// calls. An installed window is a view of the configured layout laid over the shown activity's
// content, at the configured corner; show/hide move it between activities.
package com.petterp.floatingx

import com.petterp.floatingx.assist.helper.AppHelper
import com.petterp.floatingx.listener.control.FxAppControl
import com.petterp.floatingx.listener.control.IFxAppControl

object FloatingX {
    private val controls = mutableMapOf<String, FxAppControl>()

    /** Installs the window described by [helper]; its tag names it. */
    fun install(helper: AppHelper): IFxAppControl =
        FxAppControl(helper).also { controls[helper.tag] = it }

    /** The installed window of [tag], null before install. */
    fun controlOrNull(tag: String): IFxAppControl? = controls[tag]
}
