/*
 * Fills each lesson row with its title, a state text and a cover colour, chosen from the lesson's
 * unlock flag, status and exercise flag.
 */
package com.iflytek.clst.component_aicourse.main.lesson

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.iflytek.clst.component_aicourse.R
import com.iflytek.clst.component_aicourse.api.AICourseLesson
import com.iflytek.clst.component_aicourse.api.LessonStatusTypes
import com.iflytek.ksf.component.getString

/** The lessons of a course: title and locked / studied (stars) / unfinished state. */
class AcLessonListAdapter : BaseQuickAdapter<AICourseLesson, BaseViewHolder>(R.layout.ac_item_lesson) {
    override fun convert(holder: BaseViewHolder, item: AICourseLesson) {
        holder.setText(R.id.lessonTitleTv, item.lesson_title)
        // Order matters: an unlock flag of 0 shows locked even for a done lesson, a done lesson
        // shows its stars even with an unanswered exercise, and a lesson with none of these gets
        // an empty text.
        val state = when {
            item.lesson_unlock == 0 -> getString(R.string.ko_lesson_locked)
            LessonStatusTypes.from(item.lesson_status) == LessonStatusTypes.Done -> getString(R.string.ko_lesson_studied, item.lesson_stars)
            item.is_unanswered_exercise -> getString(R.string.ko_lesson_unfinished)
            else -> ""
        }
        holder.setText(R.id.lessonStateTv, state)
        holder.setBackgroundResource(R.id.lessonCoverIv, if (item.lesson_unlock == 0) R.color.ko_lesson_cover_locked else R.color.ko_lesson_cover)
    }
}
