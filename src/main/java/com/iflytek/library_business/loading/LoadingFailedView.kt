/*
 * Failure view that inflates its layout into itself and keeps the description text view from that
 * layout.
 */
package com.iflytek.library_business.loading

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.iflytek.library_business.R

/**
 * 测评失败loading
 */
class LoadingFailedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.bus_layout_correct_failed, this)
    }

    /**
     * This must stay after the init block. Initializers run in declaration order, and this view
     * exists only after inflation.
     */
    private val failedTextView: TextView = findViewById(R.id.tv_failed_desc)
}
