package com.iflytek.library_business.card.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.iflytek.library_business.R
import com.iflytek.library_business.card.CommonPinyinSpeakingCardEntity

/**
 * The pages of a speaking card, one item each, in the layout a card type gives: the item's text
 * (coloured by score once read), its translation when switched on, and once practised the score
 * and the button that plays the learner's recording. Taps on the recording, the score and the
 * picture go to the card page.
 */
abstract class AbsCommonPinyinSpeakingCardAdapter(layoutResId: Int) :
    BaseQuickAdapter<CommonPinyinSpeakingCardEntity, BaseViewHolder>(layoutResId) {

    init {
        addChildClickViewIds(R.id.busCardRecordIv, R.id.busTotalScoreTv, R.id.scoreText, R.id.itemPicture)
    }

    override fun convert(holder: BaseViewHolder, item: CommonPinyinSpeakingCardEntity) {
        holder.getViewOrNull<TextView>(R.id.busCardContentTv)?.text = item.displayContent
        holder.getViewOrNull<TextView>(R.id.busCardTranslationTv)?.apply {
            text = item.translation
            visibility = if (item.showTranslation && item.translation.isNotEmpty()) View.VISIBLE else View.GONE
        }
        holder.getViewOrNull<TextView>(R.id.busTotalScoreTv)?.apply {
            text = "%.0f".format(item.totalScore)
            visibility = if (item.isPracticed) View.VISIBLE else View.INVISIBLE
        }
        holder.getViewOrNull<View>(R.id.busCardRecordIv)?.visibility = if (item.isPracticed) View.VISIBLE else View.INVISIBLE
    }
}
