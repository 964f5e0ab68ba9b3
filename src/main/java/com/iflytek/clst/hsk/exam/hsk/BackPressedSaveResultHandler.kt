/*
 * Closes out a save request: hides the loading view, finishes the activity when resultFlag is
 * true, else shows a save-failure toast, and dismisses the dialog either way.
 */
package com.iflytek.clst.hsk.exam.hsk

import com.afollestad.materialdialogs.MaterialDialog
import com.iflytek.clst.hsk.R
import com.iflytek.clst.hsk.exam.entity.ExamSubmitResultBean
import com.iflytek.library_business.utils.toast

class BackPressedSaveResultHandler(
    private val layer: HSKLogicLayer,
    private val dialog: MaterialDialog
) : (ExamSubmitResultBean?) -> Unit {
    override fun invoke(p1: ExamSubmitResultBean?) {
        layer.loadingView.dismiss()
        // A null result counts as failure, because null?.resultFlag is not true.
        if (p1?.resultFlag == true) {
            layer.finishActivity()
        } else {
            toast(R.string.hsk_save_answer_fail_msg)
        }
        dialog.dismiss()
    }
}
