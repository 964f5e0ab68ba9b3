package com.iflytek.clst.component_ko.main.wizard

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A chat bubble of the wizard: [type] 1 the guide's (a text, or the sentence to read as
 * [pinyinContent] with its [translate]), 2 the user's (an answer, or a recording at [audioPath]).
 */
class KoWizardBubbleItem(
    type: Int,
    val text: String? = null,
    val audioPath: String = "",
    val pinyinContent: CharSequence? = null,
    val translate: String? = null,
) : MultiItemEntity {
    override val itemType: Int = type
}
