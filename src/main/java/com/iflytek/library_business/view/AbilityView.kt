package com.iflytek.library_business.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** One rated ability: its [name] and its [score] (a whole number out of 100, as text). */
data class AbilityRenderInfo(val name: String, val score: String)

/** The abilities of a correction, one row each: the name, a bar of the score and the score. */
class AbilityView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun setData(data: Array<AbilityRenderInfo>) {
        removeAllViews()
        data.forEach { info ->
            addView(LinearLayout(context).apply {
                orientation = HORIZONTAL
                addView(TextView(context).apply { text = info.name }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 2f))
                addView(ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
                    max = 100
                    progress = info.score.toIntOrNull() ?: 0
                }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 3f))
                addView(TextView(context).apply { text = info.score }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            })
        }
    }
}
