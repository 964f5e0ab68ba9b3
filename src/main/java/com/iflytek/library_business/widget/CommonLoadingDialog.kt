package com.iflytek.library_business.widget

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Modal loading indicator: a spinner on a transparent window. Not cancelable unless the caller
 * says so with setCancelable(true).
 */
class CommonLoadingDialog : DialogFragment() {

    init {
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = Dialog(requireContext()).apply {
        setContentView(ProgressBar(context))
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCanceledOnTouchOutside(false)
    }

    /** Shows the dialog unless it is already showing or the manager's state is saved. */
    fun show(manager: FragmentManager) {
        if (isAdded || manager.isStateSaved) return
        show(manager, TAG)
    }

    /** Safe to call when the dialog is not showing. */
    override fun dismiss() {
        if (isAdded) dismissAllowingStateLoss()
    }

    /** Same as show(manager); the name the account pages use. */
    fun showDialog(manager: FragmentManager) = show(manager)

    /** Same as dismiss(). */
    fun hideDialog() = dismiss()

    private companion object {
        const val TAG = "CommonLoadingDialog"
    }
}
