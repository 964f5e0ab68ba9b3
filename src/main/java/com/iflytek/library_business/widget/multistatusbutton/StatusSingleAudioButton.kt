package com.iflytek.library_business.widget.multistatusbutton

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The audio button of a question: plays / stops on tap (its owner sets the listener), drawn
 * selected while playing; disabled (and greyed) while the user's voice is being recorded.
 */
class StatusSingleAudioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    fun setAudioPlayDisabled(disabled: Boolean) {
        isEnabled = !disabled
        alpha = if (disabled) 0.5f else 1f
    }
}
