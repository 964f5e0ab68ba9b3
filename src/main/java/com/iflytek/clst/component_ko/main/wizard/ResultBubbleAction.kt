package com.iflytek.clst.component_ko.main.wizard

import com.iflytek.clst.component_ko.entity.WizardData
import com.iflytek.library_business.utils.toast

/** A key word tapped in the reading's result bubble: its pinyin and meaning are shown. */
class ResultBubbleAction(private val activity: KoWizardActivity) : (WizardData.Word) -> Unit {
    override fun invoke(word: WizardData.Word) {
        if (!activity.isFinishing) toast("${word.word} ${word.pinyin} ${word.translate_obj.translation()}")
    }
}
