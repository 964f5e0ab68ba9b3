package com.iflytek.library_business.correct

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.iflytek.library_business.R

/** Shown in place of the correction result when the AI correction of an answer failed. */
class AiCorrectFailedFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            setText(R.string.bus_correct_failed)
            gravity = Gravity.CENTER
            minHeight = (120 * resources.displayMetrics.density).toInt()
        }
}
