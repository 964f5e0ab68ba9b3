/*
 * Binds each lesson row from its entity. The lesson number in the title comes from the row's
 * adapter position plus one, not from the entity.
 */
package com.iflytek.clst.component_ko.main.home.coomontab

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.iflytek.clst.component_ko.R
import com.iflytek.clst.component_ko.entity.HomeAILessonEntity
import com.iflytek.ksf.component.getString

/** The lessons of a home AI course: cover, "Lesson n", and locked / studied / stars state. */
class KoAICourseLessonAdapter : BaseQuickAdapter<HomeAILessonEntity, BaseViewHolder>(R.layout.ko_item_ai_lesson) {

    override fun convert(holder: BaseViewHolder, item: HomeAILessonEntity) {
        holder.setText(R.id.lesson_title_tv, "Lesson ${holder.bindingAdapterPosition + 1}")
        // The order of checks matters: a locked lesson reads locked even if it was studied. For
        // example, position 0 with status 2 and 3 stars reads "Lesson 1" with the studied string
        // formatted with 3. A lesson that matches no case shows no text.
        val state = when {
            item.lessonLocked -> getString(R.string.ko_lesson_locked)
            item.lessonStatus == 2 -> getString(R.string.ko_lesson_studied, item.lessonStars)
            item.lessonUnfinished -> getString(R.string.ko_lesson_unfinished)
            else -> ""
        }
        holder.setText(R.id.lesson_state_tv, state)
        // Locked lessons get their own cover colour; all others share one.
        holder.setBackgroundResource(R.id.lesson_cover_iv, if (item.lessonLocked) R.color.ko_lesson_cover_locked else R.color.ko_lesson_cover)
    }
}
