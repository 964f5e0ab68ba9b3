// Stand-in for FloatingX's window control (see com/petterp/floatingx/FloatingX.kt).
package com.petterp.floatingx.listener.control

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.petterp.floatingx.assist.helper.AppHelper

/** Views of the window, changed by id. */
class FxViewHolder(private val root: View) {
    fun setText(id: Int, text: CharSequence) { root.findViewById<TextView>(id)?.text = text }
    fun setGone(id: Int, gone: Boolean) { root.findViewById<View>(id)?.visibility = if (gone) View.GONE else View.VISIBLE }
    fun setImageResource(id: Int, res: Int) { root.findViewById<ImageView>(id)?.setImageResource(res) }
}

interface IFxAppControl {
    /** The window's view while it exists. */
    val managerView: View?
    fun show(activity: Activity)
    fun hide()
    fun isShow(): Boolean
    fun updateViewContent(block: (FxViewHolder) -> Unit)
}

internal class FxAppControl(private val helper: AppHelper) : IFxAppControl {
    override var managerView: View? = null
        private set

    override fun show(activity: Activity) {
        if (!helper.enabled || helper.blackList.any { it.isInstance(activity) }) return
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        // The view gets only the click listener here, so it cannot be dragged, unlike FloatingX's
        // floating window.
        val view = managerView ?: LayoutInflater.from(helper.context ?: activity).inflate(helper.layoutId, null).also { v ->
            helper.onClick?.let { click -> v.setOnClickListener { click(it) } }
            managerView = v
        }
        (view.parent as? ViewGroup)?.takeIf { it !== content }?.removeView(view)
        if (view.parent == null) {
            val m = helper.margins
            content.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, helper.gravity.gravity).apply {
                setMargins(m[0].toInt(), m[1].toInt(), m[2].toInt(), m[3].toInt())
            })
        }
    }

    override fun hide() {
        managerView?.let { (it.parent as? ViewGroup)?.removeView(it) }
    }

    override fun isShow(): Boolean = managerView?.parent != null

    override fun updateViewContent(block: (FxViewHolder) -> Unit) {
        managerView?.let { block(FxViewHolder(it)) }
    }
}
