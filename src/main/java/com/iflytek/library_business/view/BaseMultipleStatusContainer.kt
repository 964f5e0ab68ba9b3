package com.iflytek.library_business.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * Container that shows its content or a state over it. showLoading puts a centred spinner in
 * front and hides the content; showContent shows the content again.
 */
open class BaseMultipleStatusContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var loadingView: View? = null

    fun showLoading() {
        val loading = loadingView ?: ProgressBar(context).also {
            loadingView = it
            addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.visibility = if (child === loading) View.VISIBLE else View.GONE
        }
    }

    private var errorView: View? = null

    /** Puts the load-failed text in front and hides the content. */
    fun showError() {
        val error = errorView ?: android.widget.TextView(context).apply {
            gravity = Gravity.CENTER
            setText(com.iflytek.library_business.R.string.bus_load_failed)
        }.also {
            errorView = it
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.visibility = if (child === error) View.VISIBLE else View.GONE
        }
    }

    fun showContent() {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.visibility = if (child === loadingView || child === errorView) View.GONE else View.VISIBLE
        }
    }
}
