/*
 * Binds each TranslateLogEntity to an su_item_translate_log row, writing its content into
 * log_content_tv; null content shows as empty text.
 */
package com.iflytek.clst.component_skillup.skillup.translate

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.iflytek.clst.component_skillup.R
import com.iflytek.library_business.db.TranslateLogEntity

/** The translator's recent inputs, one text per row. */
class TranslateLogAdapter : BaseQuickAdapter<TranslateLogEntity, BaseViewHolder>(R.layout.su_item_translate_log) {
    override fun convert(holder: BaseViewHolder, item: TranslateLogEntity) {
        holder.setText(R.id.log_content_tv, item.content.orEmpty())
    }
}
