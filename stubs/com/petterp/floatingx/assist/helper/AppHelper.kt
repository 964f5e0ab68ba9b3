// Stand-in for FloatingX's AppHelper (see com/petterp/floatingx/FloatingX.kt): the window's settings.
package com.petterp.floatingx.assist.helper

import android.app.Activity
import android.content.Context
import android.view.View
import com.petterp.floatingx.assist.FxGravity
import com.petterp.floatingx.listener.IFxProxyTagActivityLifecycle

class AppHelper private constructor(b: Builder) {
    val context: Context? = b.context
    val layoutId: Int = b.layoutId
    val gravity: FxGravity = b.gravity
    val tag: String = b.tag
    val onClick: ((View) -> Unit)? = b.onClick
    /** Margins from the screen edges: left, top, right, bottom (px). */
    val margins: FloatArray = b.margins
    val blackList: List<Class<out Activity>> = b.blackList.toList()
    val enabled: Boolean = b.enabled

    class Builder internal constructor() {
        internal var context: Context? = null
        internal var layoutId = 0
        internal var gravity = FxGravity.RIGHT_OR_BOTTOM
        internal var tag = "floatingx"
        internal var onClick: ((View) -> Unit)? = null
        internal var margins = floatArrayOf(0f, 0f, 0f, 0f)
        internal val blackList = mutableListOf<Class<out Activity>>()
        internal var enabled = false

        fun setContext(context: Context) = apply { this.context = context }
        fun setLayout(layoutId: Int) = apply { this.layoutId = layoutId }
        fun setGravity(gravity: FxGravity) = apply { this.gravity = gravity }
        fun setTag(tag: String) = apply { this.tag = tag }
        fun setOnClickListener(listener: (View) -> Unit) = apply { onClick = listener }
        fun setEnableAssistDirection(l: Float, t: Float, r: Float, b: Float) = apply { margins = floatArrayOf(l, t, r, b) }
        /**
         * Ignored in this stub, so the window never snaps to an edge; in FloatingX this turns edge
         * snapping on or off.
         */
        fun setEnableEdgeAdsorption(enable: Boolean) = this
        fun setEnableLog(enable: Boolean, tag: String) = this
        fun setEnableAllInstall(enable: Boolean) = this
        fun addInstallBlackClass(vararg classes: Class<out Activity>) = apply { blackList.addAll(classes) }
        fun enableFx() = apply { enabled = true }
        /**
         * The listener is dropped in this stub and never called, unlike FloatingX, which passes it
         * the activity lifecycle events.
         */
        fun setTagActivityLifecycle(lifecycle: IFxProxyTagActivityLifecycle) = this
        fun build() = AppHelper(this)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
