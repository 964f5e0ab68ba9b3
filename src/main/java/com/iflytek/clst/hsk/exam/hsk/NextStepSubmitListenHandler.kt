/*
 * Handles the listening submit result: on success it cancels the pre-timer and calls nextStep; on
 * a null result or a false flag it shows the submit button again, sets the step back to
 * SubmitListen and calls setBackupStep(true).
 */
package com.iflytek.clst.hsk.exam.hsk

import android.view.View
import com.iflytek.clst.hsk.exam.entity.ExamSubmitResultBean
import com.iflytek.clst.hsk.exam.entity.Steps

class NextStepSubmitListenHandler(
    private val layer: HSKLogicLayer,
    private val manager: HSKLogicLayer.StepManager,
) : (ExamSubmitResultBean?) -> Unit {
    override fun invoke(p1: ExamSubmitResultBean?) {
        layer.loadingView.hideDialog()
        if (p1?.resultFlag == true) {
            manager.cancelPreTimer()
            manager.nextStep()
        } else {
            layer.bindingView.submitTv.visibility = View.VISIBLE
            layer.viewModel.step = Steps.SubmitListen
            layer.viewModel.setBackupStep(true)
        }
    }
}
