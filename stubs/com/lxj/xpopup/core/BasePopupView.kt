// Stand-in for XPopup's com.lxj.xpopup.core.BasePopupView, without animations: show() lays the
// popup over the whole window of the Activity it was made with (shadow background optional),
// the back key and taps outside the content dismiss it when the options allow, dismiss()
// removes it again.
package com.lxj.xpopup.core

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.Rect
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

abstract class BasePopupView(context: Context) : FrameLayout(context) {
    @JvmField
    var popupInfo: PopupInfo = PopupInfo()
    private var created = false

    var isShow: Boolean = false
        private set

    init {
        isClickable = true
        isFocusableInTouchMode = true
        setOnKeyListener { _, keyCode, event ->
            if (keyCode != KeyEvent.KEYCODE_BACK) return@setOnKeyListener false
            if (event.action == KeyEvent.ACTION_UP && popupInfo.isDismissOnBackPressed) dismiss()
            true
        }
    }

    /** Adds the popup's own content (the layout of getImplLayoutId) to this view. */
    protected abstract fun initPopupContent()

    /** The view holding the content; a tap outside it counts as a tap outside the popup. */
    protected abstract fun getPopupContentView(): View?

    protected open fun getImplLayoutId(): Int = 0

    /** Runs once, after the content has been inflated. */
    protected open fun onCreate() {}

    protected open fun onShow() {}

    protected open fun onDismiss() {}

    protected open fun onDestroy() {}

    open fun show(): BasePopupView {
        if (isShow) return this
        val activity = findActivity(context)
        if (activity == null || activity.isFinishing) return this
        if (!created) {
            initPopupContent()
            created = true
            onCreate()
        }
        setBackgroundColor(if (popupInfo.hasShadowBg) Color.parseColor("#7F000000") else Color.TRANSPARENT)
        val decor = activity.window.decorView as ViewGroup
        decor.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        isShow = true
        requestFocus()
        onShow()
        popupInfo.xPopupCallback?.onShow()
        return this
    }

    open fun dismiss() {
        if (!isShow) return
        isShow = false
        (parent as? ViewGroup)?.removeView(this)
        onDismiss()
        popupInfo.xPopupCallback?.onDismiss()
        if (popupInfo.isDestroyOnDismiss) destroy()
    }

    open fun destroy() {
        removeAllViews()
        created = false
        onDestroy()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && popupInfo.isDismissOnTouchOutside) {
            val content = getPopupContentView()
            val rect = Rect()
            if (content == null || !content.getGlobalVisibleRect(rect) ||
                !rect.contains(event.rawX.toInt(), event.rawY.toInt())
            ) {
                dismiss()
            }
        }
        return true
    }

    private fun findActivity(context: Context): Activity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }
}
