/*
 * Handles the paper submit outcome as a Boolean. True cancels the pre-timer, opens the report with
 * a copy of the view model's params whose sceneType is Report, and finishes the activity. False
 * shows the submit button again, sets the step to SubmitPaper and calls setBackupStep(true).
 */
package com.iflytek.clst.hsk.exam.hsk

import android.view.View
import com.iflytek.clst.hsk.exam.entity.Steps
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.clst.question.SceneTypes

class NextStepSubmitPaperHandler(
    private val layer: HSKLogicLayer,
    private val manager: HSKLogicLayer.StepManager
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        layer.loadingView.hideDialog()
        if (p1) {
            manager.cancelPreTimer()
            val param = layer.viewModel.param.copy(sceneType = SceneTypes.Report.type)
            QuestionRouter.openReport(param)
            layer.finishActivity()
        } else {
            layer.bindingView.submitTv.visibility = View.VISIBLE
            layer.viewModel.step = Steps.SubmitPaper
            layer.viewModel.setBackupStep(true)
        }
    }
}
