package com.iflytek.library_business.card.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.iflytek.library_business.R
import com.iflytek.library_business.card.CommonPinyinSpeakingCardEntity

/** The items of a pinyin challenge in a list: the one being read marked, each read one with its score. */
class PinyinChallengeAdapter :
    BaseQuickAdapter<CommonPinyinSpeakingCardEntity, BaseViewHolder>(R.layout.bus_item_pinyin_challenge) {

    private var processing = -1

    /** Marks item [index] as the one being read now. */
    fun freshProcessingItem(index: Int) {
        val old = processing
        processing = index
        if (old in data.indices) notifyItemChanged(old)
        if (index in data.indices) notifyItemChanged(index)
    }

    override fun convert(holder: BaseViewHolder, item: CommonPinyinSpeakingCardEntity) {
        holder.getView<TextView>(R.id.busCardContentTv).text = item.displayContent
        holder.itemView.isSelected = getItemPosition(item) == processing
        holder.getView<TextView>(R.id.busTotalScoreTv).apply {
            text = "%.0f".format(item.totalScore)
            visibility = if (item.isPracticed) View.VISIBLE else View.INVISIBLE
        }
    }
}
