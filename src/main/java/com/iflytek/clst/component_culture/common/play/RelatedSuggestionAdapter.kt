/*
 * Binds each related video row from a CrosswiseCoverContentEntity: the title goes into
 * suggestion_title_tv and the cover URL is loaded into suggestion_cover_iv through
 * loadImageWithUrl.
 */
package com.iflytek.clst.component_culture.common.play

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.iflytek.clst.component_culture.R
import com.iflytek.clst.component_culture.recitation.CrosswiseCoverContentEntity
import com.iflytek.library_business.utils.loadImageWithUrl

/** The related videos under the player, one to a row. */
class RelatedSuggestionAdapter :
    BaseQuickAdapter<CrosswiseCoverContentEntity, BaseViewHolder>(R.layout.cu_item_related_suggestion) {
    override fun convert(holder: BaseViewHolder, item: CrosswiseCoverContentEntity) {
        // Both views are set on every call, so a recycled row shows this item's title and cover
        // instead of keeping the last one's.
        holder.setText(R.id.suggestion_title_tv, item.title)
        loadImageWithUrl(context, item.cover, holder.getView<ImageView>(R.id.suggestion_cover_iv))
    }
}
