package com.iflytek.clst.component_culture.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.iflytek.clst.component_culture.R

/** One of the read / write / explain choices above a recitation's text; the chosen one is highlighted. */
class PartFrameView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    init {
        clear()
    }

    fun select() {
        isSelected = true
        setBackgroundResource(R.drawable.cu_bg_part_selected)
    }

    fun clear() {
        isSelected = false
        setBackgroundResource(R.drawable.cu_bg_part_normal)
    }

    fun setClick(block: () -> Unit) = setOnClickListener { block() }
}
