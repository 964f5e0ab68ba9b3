/*
 * Shows a list's load state with two centred children in one frame: a spinner and a message text.
 * showLoading shows only the spinner. showEmpty and showError both go through showMessage, which
 * hides the spinner and shows the matching string.
 */
package com.iflytek.clst.hsk.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.iflytek.clst.hsk.R

/**
 * A state shown over a list: a spinner while loading, else a centred message (no data / failed).
 */
class HskStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val progress = ProgressBar(context)
    private val message = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(message, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // The view starts with the loading look until a show call changes it.
        message.visibility = View.GONE
    }

    fun showLoading() {
        progress.visibility = View.VISIBLE
        message.visibility = View.GONE
    }

    fun showEmpty() = showMessage(context.getString(R.string.hsk_state_empty))

    fun showError() = showMessage(context.getString(R.string.hsk_state_error))

    private fun showMessage(text: String) {
        progress.visibility = View.GONE
        message.visibility = View.VISIBLE
        message.text = text
    }
}
