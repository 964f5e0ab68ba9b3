package com.iflytek.clst.component_culture.recitation

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.iflytek.clst.component_culture.R
import com.iflytek.library_business.utils.loadImageWithUrl

/** A video cover in a culture list; mark is the video's id. */
data class CrosswiseCoverContentEntity(
    val mark: String = "",
    val title: String = "",
    val cover: String = "",
)

/** Covers with their titles, two to a row in the list pages. */
class CrosswiseCoverContentAdapter :
    BaseQuickAdapter<CrosswiseCoverContentEntity, BaseViewHolder>(R.layout.cu_item_crosswise_cover) {
    override fun convert(holder: BaseViewHolder, item: CrosswiseCoverContentEntity) {
        holder.setText(R.id.cover_title_tv, item.title)
        loadImageWithUrl(context, item.cover, holder.getView<ImageView>(R.id.cover_iv))
    }
}
