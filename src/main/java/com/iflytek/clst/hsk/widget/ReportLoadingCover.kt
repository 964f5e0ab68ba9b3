package com.iflytek.clst.hsk.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.iflytek.clst.hsk.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Covers a report while the answers are still being marked: every [intervalSeconds] it asks
 * [isDone]; once true it hides and runs [onDone]. A tap on the cover gives up waiting ([onClose]).
 */
class ReportLoadingCover @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var job: Job? = null

    init {
        setBackgroundColor(Color.WHITE)
        addView(TextView(context).apply { setText(R.string.hsk_report_correcting) }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun init(intervalSeconds: Long, scope: CoroutineScope, isDone: suspend () -> Boolean, onClose: () -> Unit, onDone: () -> Unit) {
        setOnClickListener {
            job?.cancel()
            onClose()
        }
        job?.cancel()
        job = scope.launch {
            while (isActive && !isDone()) delay(intervalSeconds * 1000L)
            visibility = GONE
            onDone()
        }
    }
}
