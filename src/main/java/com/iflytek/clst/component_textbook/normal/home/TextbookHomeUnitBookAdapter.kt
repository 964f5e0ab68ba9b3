/*
 * Fills each row of the current textbook's unit list from a CourseUnitItemEntity: its name,
 * completion percent, lock state and picture.
 */
package com.iflytek.clst.component_textbook.normal.home

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.iflytek.clst.component_textbook.R
import com.iflytek.clst.component_textbook.normal.api.TextbookUnitEntity
import com.iflytek.library_business.entity.ResourceStatusTypes
import com.iflytek.library_business.utils.loadImageWithUrl

/** The units of the current textbook on the textbook home: picture, name, progress and a lock for locked units. */
class TextbookHomeUnitBookAdapter :
    BaseQuickAdapter<TextbookUnitEntity.CourseUnitItemEntity, BaseViewHolder>(R.layout.tb_item_home_unit_book) {
    override fun convert(holder: BaseViewHolder, item: TextbookUnitEntity.CourseUnitItemEntity) {
        holder.setText(R.id.unitNameTv, item.section_name)
        // completed_percent is shown as it is with a percent sign; for example, 40 becomes 40%.
        holder.setText(R.id.unitProgressTv, "${item.completed_percent}%")
        // The lock shows only for ResourceStatusTypes.Lock and is set to GONE otherwise, so a
        // recycled row never keeps the lock of an earlier unit.
        holder.getView<View>(R.id.unitLockIv).visibility =
            if (item.resourceStatusTypes == ResourceStatusTypes.Lock) View.VISIBLE else View.GONE
        loadImageWithUrl(context, item.section_pic, holder.getView<ImageView>(R.id.unitPicIv))
    }
}
