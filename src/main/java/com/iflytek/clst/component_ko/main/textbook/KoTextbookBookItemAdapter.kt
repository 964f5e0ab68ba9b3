/*
 * Two row kinds share one list. Group headings carry the publisher name. Book rows carry the name,
 * the description, a selected mark and an optional top divider.
 */
package com.iflytek.clst.component_ko.main.textbook

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.iflytek.clst.component_ko.R
import com.iflytek.clst.component_ko.entity.TextbookTypeBookEntity
import com.iflytek.clst.component_ko.entity.TextbookTypeGroupEntity

/** The book picker: publisher headings and their books, the current book marked. */
class KoTextbookBookItemAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>() {
    /**
     * Every itemType reported by the entities must be one of these two, or the adapter has no
     * layout for it.
     */
    init {
        addItemType(TextbookTypeGroupEntity.TYPE_GROUP, R.layout.ko_item_textbook_group)
        addItemType(TextbookTypeGroupEntity.TYPE_BOOK, R.layout.ko_item_textbook_book)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (item) {
            is TextbookTypeGroupEntity -> holder.setText(R.id.group_tv, item.publishName)
            is TextbookTypeBookEntity -> {
                holder.setText(R.id.book_name_tv, item.bookName)
                holder.setText(R.id.book_desc_tv, item.desc)
                // setGone hides a view when passed true, so the flags are negated. The mark shows
                // only for the selected book, and the divider only where hasTopDivider is set.
                holder.setGone(R.id.book_selected_iv, !item.bookSelected)
                holder.setGone(R.id.top_divider, !item.hasTopDivider)
            }
        }
    }
}
