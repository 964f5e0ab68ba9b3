/*
 * Logs the click using the localized cancel string as its label, then only dismisses the dialog;
 * no exam state changes.
 */
package com.iflytek.clst.hsk.exam.hsk

import com.afollestad.materialdialogs.MaterialDialog
import com.iflytek.clst.hsk.R
import com.iflytek.ksf.component.getString

//返回确认弹窗的取消操作
object BackPressedCancelDialogAction : (MaterialDialog) -> Unit {
    override fun invoke(p1: MaterialDialog) {
        HSKLogEvent.postEventClickBackConfirmDialog(getString(R.string.bus_str_cancel))
        p1.dismiss()
    }
}
