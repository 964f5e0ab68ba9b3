package com.iflytek.library_business.widget

import android.app.Dialog
import android.content.DialogInterface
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

    /** Text shown under the spinner; none when empty. */
    var tip: String = ""

    /** Sets the text shown under the spinner (as [tip]). */
    fun setLoadingContent(content: String) {
        tip = content
    }

    /** Whether a touch outside the spinner closes the dialog. */
    var outsideCancel: Boolean = false

    /** Whether back closes the dialog (same as isCancelable). */
    var cancel: Boolean
        get() = isCancelable
        set(value) {
            isCancelable = value
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = Dialog(requireContext()).apply {
        setContentView(android.widget.LinearLayout(context).apply {
            orientation = android.widget.LinearLayout.VERTICAL
            addView(ProgressBar(context))
            if (tip.isNotEmpty()) addView(android.widget.TextView(context).apply { text = tip; setTextColor(Color.WHITE) })
        })
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCanceledOnTouchOutside(outsideCancel)
    }

    /** A show asked for and not dismissed since: its transaction may not have run yet (isAdded still false). */
    private var showAsked = false

    /** Shows the dialog unless it is already showing or the manager's state is saved. */
    fun show(manager: FragmentManager) {
        if (isAdded || showAsked || manager.isStateSaved) return
        showAsked = true
        show(manager, TAG)
    }

    /** Safe to call when the dialog is not showing; a show whose transaction has not run yet is undone too. */
    override fun dismiss() {
        if (isAdded || showAsked) dismissAllowingStateLoss()
        showAsked = false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        showAsked = false
    }

    /** Same as show(manager); the name the account pages use. */
    fun showDialog(manager: FragmentManager) = show(manager)

    /** Same as dismiss(). */
    fun hideDialog() = dismiss()

    /** Makes the dialog (the screens that build it step by step). */
    class Builder {
        fun create(): CommonLoadingDialog = CommonLoadingDialog()
    }

    private companion object {
        const val TAG = "CommonLoadingDialog"
    }
}
