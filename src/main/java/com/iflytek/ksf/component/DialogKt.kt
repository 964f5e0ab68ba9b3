/*
 * Shows dialogs, either as AlertDialog confirmations built on AppContext.context or through a
 * pluggable IDialog factory. The factory throws UnsupportedOperationException until setup()
 * supplies one, so show() must only run after setup. The confirm overloads do not use the factory.
 */
package com.iflytek.ksf.component

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.iflytek.ksf.view.AppContext

object DialogKt {
    // Replaced through setup()
    private var factory: (Context) -> IDialog = { throw UnsupportedOperationException() };

    fun setup(block: (Context) -> IDialog) {
        factory = block;
    }

    fun confirm(message: Int, ok: Int, cancel: Int, confirmBlock: () -> Unit) {
        val builder = AlertDialog.Builder(AppContext.context);
        builder.setMessage(message);
        builder.setPositiveButton(ok) { _, _ -> confirmBlock() };
        builder.setNegativeButton(cancel) { _, _ -> };
        builder.create().show();
    }

    /**
     * A call with four arguments and one lambda resolves to the overload above, because it needs
     * no default.
     */
    fun confirm(message: Int, ok: Int, cancel: Int, confirmBlock: () -> Unit, cancelBlock: () -> Unit = {}) {
        val builder = AlertDialog.Builder(AppContext.context);
        builder.setMessage(message);
        builder.setPositiveButton(ok) { _, _ -> confirmBlock() };
        builder.setNegativeButton(cancel) { _, _ -> cancelBlock(); };
        builder.create().show();
    }

    fun confirm(title: Int, message: Int, ok: Int, cancel: Int, confirmBlock: () -> Unit) {
        val builder = AlertDialog.Builder(AppContext.context);
        // Passing -1 as title leaves the dialog untitled.
        if (title != -1) builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(ok) { _, _ -> confirmBlock() };
        builder.setNegativeButton(cancel) { _, _ -> };
        builder.create().show();
    }

    /** A dialog on the page now in front (ActivityStack.top); nothing without one. */
    fun show(builder: IDialog.() -> Unit) {
        com.iflytek.ksf.view.ActivityStack.top()?.let { show(it, builder) }
    }

    fun show(context: Context, builder: IDialog.() -> Unit) {
        // The builder configures the new dialog fully before show() runs on it.
        factory(context).apply(builder).apply { show() }
    }
}
