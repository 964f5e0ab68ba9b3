/*
 * Handles the submit dialog's cancel button: logs the cancel label with the size of undoList, then
 * dismisses the dialog and leaves the exam step unchanged.
 */
package com.iflytek.clst.hsk.exam.hsk

import com.afollestad.materialdialogs.MaterialDialog
import com.iflytek.clst.hsk.R
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.ksf.component.getString

class SimulateSubmitCancelHandler(private val undoList: List<QuestionEntity>) : (MaterialDialog) -> Unit {
    override fun invoke(p1: MaterialDialog) {
        HSKLogEvent.postEventClickSubmitDialog(getString(R.string.bus_str_cancel), undoList.size.toString())
        p1.dismiss()
    }
}
