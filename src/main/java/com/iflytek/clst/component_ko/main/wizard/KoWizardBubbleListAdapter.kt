/*
 * Maps item types to layouts: 1 is the left bubble, 2 the right bubble and 3 the result. Binding
 * then picks its branch by the item's class rather than its type.
 */
package com.iflytek.clst.component_ko.main.wizard

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.iflytek.clst.component_ko.R
import kotlin.math.roundToInt

/** The wizard's chat: the guide's bubbles on the left, the user's on the right, the reading's score. */
class KoWizardBubbleListAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>() {
    init {
        addItemType(1, R.layout.ko_item_wizard_bubble_left)
        addItemType(2, R.layout.ko_item_wizard_bubble_right)
        addItemType(KoWizardBubbleResultItem.TYPE_RESULT, R.layout.ko_item_wizard_bubble_result)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (item) {
            is KoWizardBubbleItem -> {
                // Pinyin content, a CharSequence that may carry styling, takes priority over the
                // plain text. The translation line is hidden when it is null or blank.
                holder.setText(R.id.bubble_tv, item.pinyinContent ?: item.text)
                holder.setText(R.id.translate_tv, item.translate)
                holder.setGone(R.id.translate_tv, item.translate.isNullOrBlank())
            }
            is KoWizardBubbleResultItem -> {
                // The score is rounded to the nearest whole number: 86.5 shows as 87 and 86.4 as
                // 86.
                holder.setText(R.id.score_tv, item.totalScore.roundToInt().toString())
                holder.setText(R.id.bubble_tv, item.evaluateText)
                holder.setText(R.id.translate_tv, item.translate)
                holder.setText(R.id.weak_words_tv, item.result.weakWords.joinToString(" ") { it.content })
                holder.setGone(R.id.weak_words_tv, item.result.weakWords.isEmpty())
                val words = holder.getView<LinearLayout>(R.id.words_layout)
                // The word views are built in code, so they are cleared first; otherwise a
                // recycled holder would keep the previous item's words. Each word row passes its
                // word to the item's callback when tapped. The container is hidden when the list
                // is empty.
                words.removeAllViews()
                item.words.forEach { w ->
                    words.addView(TextView(context).apply {
                        text = "${w.word} ${w.pinyin} ${w.translate_obj.translation()}"
                        setOnClickListener { item.callback(w) }
                    })
                }
                words.visibility = if (item.words.isEmpty()) View.GONE else View.VISIBLE
            }
        }
    }
}
