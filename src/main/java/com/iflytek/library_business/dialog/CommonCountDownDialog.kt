/*
 * Shows a large number counting down from 3 in a dialog that back presses and outside taps cannot
 * cancel, then dismisses itself and calls the finished listener. onStart resets the count and
 * starts a chain of ticks on the main looper; each tick shows the number and posts the next one a
 * second later. onStop removes any pending tick.
 */
package com.iflytek.library_business.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.iflytek.library_business.R

/** Counts 3, 2, 1 (a second each) before something starts, then closes and reports it. */
class CommonCountDownDialog : DialogFragment() {

    private var listener: (() -> Unit)? = null
    private val handler = Handler(Looper.getMainLooper())
    private var left = SECONDS

    fun setCountDownFinishedListener(block: () -> Unit) {
        listener = block
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isCancelable = false
        return TextView(requireContext()).apply {
            id = R.id.bus_count_down_tv
            textSize = 64f
            gravity = Gravity.CENTER
            minWidth = 400
        }
    }

    override fun onStart() {
        super.onStart()
        left = SECONDS
        tick()
    }

    private fun tick() {
        val tv = view as? TextView ?: return
        // Traced from onStart: 3 shows at once, 2 after one second and 1 after two; at three
        // seconds the count is 0, so the dialog closes and the listener runs.
        if (left == 0) {
            dismissAllowingStateLoss()
            listener?.invoke()
            return
        }
        tv.text = left.toString()
        left--
        handler.postDelayed({ tick() }, 1000)
    }

    override fun onStop() {
        super.onStop()
        handler.removeCallbacksAndMessages(null)
    }

    private companion object {
        const val SECONDS = 3
    }
}
