package com.iflytek.clst.component_aicourse.main.course

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.iflytek.clst.component_aicourse.R
import com.iflytek.clst.component_aicourse.api.AICourseApiEntity

/** The courses of a tab: title, start button and the test / recommendation / report entries. */
class AICourseListAdapter : BaseQuickAdapter<AICourseApiEntity.Course, BaseViewHolder>(R.layout.ac_item_course) {
    init {
        addChildClickViewIds(R.id.courseStartBt, R.id.practise, R.id.report, R.id.recommend)
    }

    override fun convert(holder: BaseViewHolder, item: AICourseApiEntity.Course) {
        holder.setText(R.id.courseTitleTv, item.course_title)
    }
}
