package com.iflytek.clst.component_ko.main.textbook

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.iflytek.clst.component_ko.R
import com.iflytek.clst.component_ko.entity.TextbookSectionEntity

/** The sections of the current book on the Korean textbook tab: name, progress, and the VIP badge of a locked one. */
class KoTextbookSectionItemAdapter :
    BaseQuickAdapter<TextbookSectionEntity, BaseViewHolder>(R.layout.ko_item_textbook_book_section) {
    override fun convert(holder: BaseViewHolder, item: TextbookSectionEntity) {
        holder.setText(R.id.title_tv, item.sectionName)
        holder.setText(R.id.progress_tv, "${item.completedPercent}%")
        holder.setGone(R.id.vip_badge, !item.resourceStatusTypes.isLocked())
    }
}
