package com.iflytek.library_business.dialog

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.iflytek.library_business.R

/** The common message dialogs of the modules. */
object DialogUtils {

    /** A message with an OK button (and a cancel button when [cancelBtn]); [okFunc] runs on OK. */
    fun showMDDialog(
        context: Context,
        messageId: Int,
        okStrId: Int = R.string.common_ok,
        cancelable: Boolean = true,
        cancelBtn: Boolean = true,
        okFunc: () -> Unit = {},
    ) {
        MaterialDialog(context).show {
            message(messageId)
            cancelable(cancelable)
            positiveButton(okStrId) { okFunc() }
            if (cancelBtn) negativeButton(R.string.bus_str_cancel)
        }
    }

    /**
     * The same dialog with the main shell's names: [cancel] names the cancel button, shown when
     * [showCancel]; [listener] runs on OK, [cancelListener] on cancel.
     */
    fun showMDDialog(
        context: Context,
        messageId: Int,
        okStrId: Int,
        canCancelable: Boolean = true,
        showCancel: Boolean = true,
        cancel: Int = R.string.bus_str_cancel,
        listener: () -> Unit,
        cancelListener: (() -> Unit)? = null,
    ) {
        MaterialDialog(context).show {
            message(messageId)
            cancelable(canCancelable)
            positiveButton(okStrId) { listener() }
            if (showCancel) negativeButton(cancel) { cancelListener?.invoke() }
        }
    }

    /** The same dialog with the settings pages' names: [onPositive] runs on OK. */
    fun showMDDialog(
        context: Context,
        messageResId: Int,
        positiveResId: Int,
        showNegative: Boolean = true,
        isCancelable: Boolean = true,
        negativeResId: Int = R.string.bus_str_cancel,
        onPositive: () -> Unit,
    ): Unit = showMDDialog(context, messageResId, positiveResId, isCancelable, showNegative, negativeResId, listener = onPositive)

    /** Tells that the storage permission was refused. */
    fun showPermissionDeniedDialog(context: Context) =
        showMDDialog(context, R.string.bus_permission_storage_denied, cancelBtn = false)

    /** A message with OK and cancel buttons of the given texts; [okFunc] runs on OK. */
    fun showMDDialog_(context: Context, messageId: Int, okStrId: Int, cancelStrId: Int, cancelable: Boolean, okFunc: () -> Unit) =
        showMDDialog(context, messageId, okStrId, canCancelable = cancelable, showCancel = true, cancel = cancelStrId, listener = okFunc)

    /** Tells that there is not enough free storage for the download. */
    fun showNotEnoughStorageDialog(context: Context) =
        showMDDialog(context, R.string.bus_storage_not_enough, cancelBtn = false)
}

/** DialogUtils.showMDDialog_ on this context. */
fun Context.showMDDialog_(messageId: Int, okStrId: Int, cancelStrId: Int, cancelable: Boolean, okFunc: () -> Unit) =
    DialogUtils.showMDDialog_(this, messageId, okStrId, cancelStrId, cancelable, okFunc)
