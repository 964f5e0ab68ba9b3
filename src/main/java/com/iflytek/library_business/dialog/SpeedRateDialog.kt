/*
 * Builds a white column of speed choices in code, from 0.5x to 1.5x. showDialog stores the rate to
 * mark and shows the fragment. A tap stores the picked rate, hands it to the listener from
 * setOnSpeedRateListener and closes the dialog. With no listener set, a tap only closes it.
 */
package com.iflytek.library_business.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.iflytek.library_business.extensions.dp2pxInt

/** Picks the playing speed of an audio: the current one is marked; a tap reports the rate and closes. */
class SpeedRateDialog : DialogFragment() {

    private var listener: ((Float) -> Unit)? = null
    private var currentRate = 1f

    fun setOnSpeedRateListener(block: (Float) -> Unit) {
        listener = block
    }

    fun showDialog(rate: Float, manager: FragmentManager) {
        currentRate = rate
        // Showing a fragment that is already added fails, so a second call while the dialog is
        // open only updates currentRate, and the rows already drawn keep their colours.
        if (!isAdded) show(manager, "SpeedRateDialog")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            RATES.forEach { rate ->
                addView(TextView(context).apply {
                    text = "${rate}x"
                    textSize = 16f
                    gravity = Gravity.CENTER
                    val pad = 12f.dp2pxInt()
                    setPadding(pad * 3, pad, pad * 3, pad)
                    // Exact float match: a rate of 1.25f marks its row, while a rate not in RATES,
                    // such as 2f, marks none.
                    setTextColor(if (rate == currentRate) Color.parseColor("#237DFF") else Color.BLACK)
                    setOnClickListener {
                        currentRate = rate
                        listener?.invoke(rate)
                        dismiss()
                    }
                })
            }
        }

    companion object {
        private val RATES = listOf(0.5f, 0.75f, 1f, 1.25f, 1.5f)
    }
}
