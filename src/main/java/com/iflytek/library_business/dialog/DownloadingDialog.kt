/*
 * Shows a download's progress in a dialog built in code: a status line over a horizontal bar. Each
 * setter stores its value and calls refresh, which copies progress and status into the views when
 * they exist. onCreateView also calls refresh, so a new view shows the stored values. When the
 * user cancels the dialog, the cancel listener runs.
 */
package com.iflytek.library_business.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.iflytek.library_business.R

/**
 * Progress of a resource download: percent while downloading, then "unpacking" (status 2). When
 * [cancelable], backing out of it runs the cancel listener (which stops the download).
 */
class DownloadingDialog(private val cancelableByUser: Boolean = true) : DialogFragment() {

    private var cancelListener: (() -> Unit)? = null
    private var progressBar: ProgressBar? = null
    private var statusTv: TextView? = null
    private var progress = 0
    private var status = 1

    fun setCancelListener(listener: () -> Unit) {
        cancelListener = listener
    }

    fun showDialog(manager: FragmentManager) {
        // Does nothing when the dialog is already added or the manager has saved its state, since
        // show would then throw IllegalStateException.
        if (!isAdded && !manager.isStateSaved) show(manager, "DownloadingDialog")
    }

    fun setProgress(value: Int) {
        progress = value
        refresh()
    }

    /** 1: downloading, 2: unpacking. */
    fun setStatus(value: Int) {
        status = value
        refresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isCancelable = cancelableByUser
        val ctx = inflater.context
        return LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(48, 48, 48, 48)
            statusTv = TextView(ctx).also { addView(it) }
            // A max of 100 makes the progress value a percent of the bar.
            progressBar = ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
                .also { addView(it, LinearLayout.LayoutParams(600, ViewGroup.LayoutParams.WRAP_CONTENT)) }
            refresh()
        }
    }

    override fun onCancel(dialog: android.content.DialogInterface) {
        super.onCancel(dialog)
        cancelListener?.invoke()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        progressBar = null
        statusTv = null
    }

    private fun refresh() {
        progressBar?.progress = progress
        // Status 2 shows the unpacking text; any other status shows the downloading text with
        // progress as its argument, e.g. 45 for 45 percent.
        statusTv?.text = if (status == 2) getString(R.string.bus_unzipping) else getString(R.string.bus_downloading, progress)
    }
}
