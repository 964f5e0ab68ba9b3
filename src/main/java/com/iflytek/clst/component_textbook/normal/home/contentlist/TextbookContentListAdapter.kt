/*
 * Binds one content item to a list row: its title, its icon loaded from a URL and a status badge.
 * In debuggable builds the title also shows the item's symbol comment, code and type. A fully
 * completed item gets a grade badge whose text, colour and background depend on its score. Any
 * other item gets a plain percentage, or a not-completed label at zero, in the subtitle colour
 * with no background.
 */
package com.iflytek.clst.component_textbook.normal.home.contentlist

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.iflytek.clst.component_textbook.R
import com.iflytek.clst.component_textbook.normal.api.TextbookContentApiEntityItem
import com.iflytek.clst.question.QuestionSymbol
import com.iflytek.debugkit.DebugOption
import com.iflytek.ksf.component.getColor
import com.iflytek.library_business.helper.BadGrade
import com.iflytek.library_business.helper.GoodGrade
import com.iflytek.library_business.helper.GradeUtils
import com.iflytek.library_business.helper.StandardGrade
import com.iflytek.library_business.utils.loadImageWithUrl

/*
 * <p>类描述: 人机对话题目列表list adapter</p >
 */
class TextbookContentListAdapter :
    BaseQuickAdapter<TextbookContentApiEntityItem.Item, BaseViewHolder>(
        R.layout.tb_item_textbook_content_list
    ) {
    override fun convert(holder: BaseViewHolder, item: TextbookContentApiEntityItem.Item) {
        holder.setText(R.id.tbContentTv, item.resource_title)
        // The plain title set above is overwritten in debuggable builds.
        if (DebugOption.debuggable) {
            val symbol = QuestionSymbol.from(item.resource_type)

            holder.setText(
                R.id.tbContentTv,
                item.resource_title + "[${symbol.comment}-${symbol.code}|${symbol.type}]"
            )
        }
        loadImageWithUrl(context, item.resource_icon, holder.getView<ImageView>(R.id.contentMarkIcon))

        val completeRate = item.complete_rate

        // Only an item at 100 is graded. For example, 45 shows "45%" and 0 shows the not-completed
        // tag.
        if (completeRate == 100) {
            val gradeLevel = GradeUtils.checkGradeLevel(item.percent_score)
            // A level that is not one of these three leaves the badge exactly as the recycled
            // holder last showed it.
            when (gradeLevel) {
                is GoodGrade -> {
                    holder.setText(R.id.gradeMarkTv, context.getString(R.string.bus_result_tag_green))
                    // 优秀
                    holder.setTextColor(R.id.gradeMarkTv, getColor(R.color.bus_color_score_good))
                    holder.setBackgroundResource(R.id.gradeMarkTv, R.drawable.tb_bg_result_mark_good)
                }
                is StandardGrade -> {
                    // 良好
                    holder.setText(R.id.gradeMarkTv, context.getString(R.string.bus_result_tag_yellow))
                    holder.setTextColor(R.id.gradeMarkTv, getColor(R.color.bus_color_score_notbad))
                    holder.setBackgroundResource(R.id.gradeMarkTv, R.drawable.tb_bg_result_mark_notbad)
                }
                is BadGrade -> {
                    // 较差
                    holder.setText(R.id.gradeMarkTv, context.getString(R.string.bus_result_tag_red))
                    holder.setTextColor(R.id.gradeMarkTv, getColor(R.color.bus_color_score_bad))
                    holder.setBackgroundResource(R.id.gradeMarkTv, R.drawable.tb_bg_result_mark_bad)
                }
                else -> {}
            }
        } else {
            holder.setText(
                R.id.gradeMarkTv,
                if (completeRate == 0) context.getString(R.string.ko_no_complete_tag) else "${completeRate}%"
            )
            // The colour and background are reset here because a recycled holder may still carry a
            // grade style from a graded item.
            holder.setTextColor(R.id.gradeMarkTv, getColor(R.color.common_subtitle))
            // A resource id of 0 clears any grade background left on the badge.
            holder.setBackgroundResource(R.id.gradeMarkTv, 0)
        }
    }
}
