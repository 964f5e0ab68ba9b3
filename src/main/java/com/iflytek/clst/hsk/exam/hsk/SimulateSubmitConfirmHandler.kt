package com.iflytek.clst.hsk.exam.hsk

import com.afollestad.materialdialogs.MaterialDialog
import com.iflytek.clst.hsk.R
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.SegmentTypes
import com.iflytek.ksf.component.getString

class SimulateSubmitConfirmHandler(
    private val undoList: List<QuestionEntity>,
    private val layer: HSKLogicLayer
) : (MaterialDialog) -> Unit {
    override fun invoke(p1: MaterialDialog) {
        HSKLogEvent.postEventClickSubmitDialog(getString(R.string.common_ok), undoList.size.toString())
        p1.dismiss()
        // setListenNextStep runs before nextStep, so the manager advances from the step it sets; reading
        // advances from its own step (AnswerRead), as when its time ends.
        if (layer.viewModel.segmentTypes == SegmentTypes.Listen) layer.viewModel.setListenNextStep()
        layer.stepManager.nextStep()
    }
}
