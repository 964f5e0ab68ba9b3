package com.iflytek.clst.user.vip

import com.afollestad.materialdialogs.MaterialDialog

/** "Paid" on the confirm-payment prompt: checks the order once more, as the last check. */
class ConfirmPayClick(private val dialog: MaterialDialog, private val activity: VipActivity) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        dialog.dismiss()
        activity.lastCheck = true
        activity.payEntity?.let { entity -> activity.checkPayResult(entity) }
    }
}

/** "Not paid" on the confirm-payment prompt: closes it and the progress dialog. */
class CancelPayClick(private val dialog: MaterialDialog, private val activity: VipActivity) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        dialog.dismiss()
        activity.viewModel.dismissPayDlg()
    }
}
