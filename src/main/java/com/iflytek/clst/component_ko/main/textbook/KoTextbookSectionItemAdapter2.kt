/*
 * Binds textbook sections into list rows. Each row shows the section name, the book name and a
 * two-digit, 1-based index, and shows the VIP badge only when the section is locked.
 */
package com.iflytek.clst.component_ko.main.textbook

import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.iflytek.clst.component_ko.R
import com.iflytek.clst.component_ko.entity.TextbookSectionEntity

class KoTextbookSectionItemAdapter2 :
    BaseQuickAdapter<TextbookSectionEntity, BaseViewHolder>(
        R.layout.ko_item_textbook_book_section3
    ) {
    override fun convert(holder: BaseViewHolder, item: TextbookSectionEntity) {
        // setGone hides the badge when the argument is true, so unlocked sections lose the badge.
        holder.setGone(R.id.vip_badge,!item.resourceStatusTypes.isLocked())
        holder.setText(R.id.title_tv,item.sectionName)
        // Position 0 gives "01." and position 11 gives "12."; from the hundredth row on, the
        // number has three digits.
        holder.setText(R.id.num_tv,String.format("%02d.",holder.adapterPosition+1))
        holder.setText(R.id.section_tv,item.bookName)
        //不同的位置有不同的item样式
        val rootView = holder.getView<View>(R.id.root)
        val position = holder.adapterPosition
        // A single item gets the fully framed ripple; otherwise the first row rounds its top, the
        // last row rounds its bottom, and middle rows stay rectangular, so the rows read as one
        // card.
        rootView.foreground = ResourcesCompat.getDrawable(rootView.resources, if (itemCount == 1) {
            R.drawable.common_bg_new_frame_ripple
        } else if (position == 0) {
            com.iflytek.library_business.R.drawable.common_bg_new_frame_ripple_top_16
        } else if (position == itemCount - 1) {
            com.iflytek.library_business.R.drawable.common_bg_new_frame_ripple_bottom_16
        } else {
            com.iflytek.library_business.R.drawable.common_bg_new_frame_ripple_rect
        }, null)
    }
}
