package com.iflytek.clst.component_ko.main.wizard

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.iflytek.clst.component_ko.entity.WizardData
import com.iflytek.clst.question.EvaluateHelper

/** The guide's bubble with the reading's score: the read sentence coloured by score, its weak words and the key words ([callback] on a tapped one). */
class KoWizardBubbleResultItem(
    val evaluateText: CharSequence,
    val translate: String,
    val totalScore: Float,
    val result: EvaluateHelper.EvaluateReport,
    val words: List<WizardData.Word>,
    val callback: (WizardData.Word) -> Unit,
) : MultiItemEntity {
    override val itemType: Int = TYPE_RESULT

    companion object {
        const val TYPE_RESULT = 3
    }
}
