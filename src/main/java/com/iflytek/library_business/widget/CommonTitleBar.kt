package com.iflytek.library_business.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.gyf.immersionbar.ImmersionBar

/**
 * Title bar that a page puts in its own layout (pages that draw under the status bar): a left
 * icon (usually back), a centred title and an optional right text.
 */
class CommonTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val density = resources.displayMetrics.density
    private val leftIcon = ImageView(context).apply {
        val pad = (12 * density).toInt()
        setPadding(pad, pad, pad, pad)
        contentDescription = "back"
    }
    private val titleTv = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        setTextColor(Color.BLACK)
    }
    private val rightTv = TextView(context).apply {
        setPadding((12 * density).toInt(), 0, (12 * density).toInt(), 0)
        gravity = Gravity.CENTER
    }

    private val divider = View(context).apply { setBackgroundColor(0xFFEFF0F2.toInt()) }

    init {
        val size = (48 * density).toInt()
        addView(leftIcon, LayoutParams(size, size, Gravity.START or Gravity.CENTER_VERTICAL))
        addView(titleTv, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(rightTv, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END))
        addView(divider, LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM))
    }

    fun setTitle(title: CharSequence) {
        titleTv.text = title
    }

    fun setTitle(@StringRes title: Int) = setTitle(context.getString(title))

    /** Lays the bar out below the status bar of activity, with dark status bar text. */
    fun immersionTopBar(activity: Activity) {
        ImmersionBar.with(activity).titleBar(this).statusBarDarkFont(true).init()
    }

    /** A back arrow on the left that closes activity. */
    fun back(activity: Activity) {
        setLeftIcon(com.iflytek.library_business.R.drawable.base_return_dark)
        setLeftClickListener { activity.finish() }
    }

    /** The thin line under the bar. */
    fun showDivider(show: Boolean) {
        divider.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** An empty text hides the right action. */
    fun setRightText(text: CharSequence) {
        rightTv.text = text
        rightTv.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setLeftIcon(@DrawableRes icon: Int) {
        leftIcon.setImageResource(icon)
    }

    fun setLeftClickListener(onClick: (View) -> Unit) {
        leftIcon.setOnClickListener(onClick)
    }

    fun setRightClickListener(onClick: (View) -> Unit) {
        rightTv.setOnClickListener(onClick)
    }
}
