/*
 * Wraps AlertDialog behind IDialog: the setters collect settings in one builder, and show() builds
 * a fresh dialog from it each time. The touch-outside flag is kept in a field and applied to the
 * created dialog, because the builder has no setter for it. Settings changed after show() only
 * take effect on the next show().
 */
package com.iflytek.ksf.component

import android.content.Context
import androidx.appcompat.app.AlertDialog

class SystemDialog(
    val context: Context
) : IDialog {
    private val builder = AlertDialog.Builder(context)
    private var dialog: AlertDialog? = null
    private var touchOutSideCancel = true
    override fun title(text: Int) {
        builder.setTitle(text)
    }

    override fun setCancelable(cancelable: Boolean) {
        builder.setCancelable(cancelable)
    }

    override fun setCanceledOnTouchOutside(cancelable: Boolean) {
        touchOutSideCancel = cancelable
    }

    override fun message(text: Int) {
        builder.setMessage(text)
    }

    override fun positive(text: Int, callback: (IDialog) -> Unit) {
        // Button callbacks receive this wrapper rather than the platform DialogInterface.
        val dialog = this
        builder.setPositiveButton(text) { _, _ ->
            callback(dialog)
        }
    }

    override fun negative(text: Int, callback: (IDialog) -> Unit) {
        val dialog = this
        builder.setNegativeButton(text) { _, _ ->
            callback(dialog)
        }
    }

    override fun show() {
        dialog = builder.create()
        dialog?.setCanceledOnTouchOutside(touchOutSideCancel)
        dialog?.show()
    }

    override fun dismiss() {
        dialog?.dismiss()
    }
}
