/*
 * Binds one homework row per HomeworkItemEntity: its title, type and teacher line, close time, a
 * circular progress badge and an action button. Rows are recycled, so convert first resets the
 * badge and button to a default look and then overrides it by state. The order is finished state,
 * then homeworkStatus 2 or 3, then expired. The button hands the row's adapter position to
 * startClickAction, which the fragment sets.
 */
package com.iflytek.clst.component_ko.main.classroom.homework

import android.graphics.Color
import android.util.TypedValue
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.iflytek.clst.component_ko.R
import com.iflytek.clst.component_ko.entity.HomeworkItemEntity
import com.iflytek.ksf.component.getString

class KoCCHomeworkListAdapter : BaseQuickAdapter<HomeworkItemEntity, BaseViewHolder>(
    R.layout.ko_item_homework_list
) {

    /**
     * Defaults to a no-op, so taps do nothing until an owner assigns a handler.
     */
    var startClickAction: (position: Int) -> Unit = {}

    override fun convert(holder: BaseViewHolder, item: HomeworkItemEntity) {
        val teacher = getString(R.string.ko_string_teacher) + "：" + item.teacherName
        val time = getString(R.string.ko_string_close_time) + "：" + item.closeTime

        holder.run {
            setText(R.id.homeworkNameTv, item.homeworkName)
            setText(
                R.id.descTv, context.getString(R.string.ko_homework_type,
                    when (item.homeworkType) {
                        1 -> context.getString(R.string.ko_quiz_assignments)
                        2 -> context.getString(R.string.ko_task_assignments)
                        3 -> context.getString(R.string.ko_hskmock_assignments)
                        else -> context.getString(R.string.ko_quiz_assignments)
                    }, teacher)
            )
            setText(R.id.closeTimeTv, time)

            val progressText = getView<TextView>(R.id.progress_text)
            val doHomeworkTv = getView<TextView>(R.id.doHomeworkTv)
            val progress = getView<CircularProgressIndicator>(R.id.progress)

            progressText.setTextColor(
                if (item.finished)
                    Color.parseColor("#38BF76")
                else
                    Color.parseColor("#8A8F94"))
            // 设置背景色
            progress.setIndicatorColor(Color.parseColor("#E5E5E5"))
            // Grey ring at 100 is the baseline for every row, so a recycled view never keeps a
            // previous row's green score ring.
            progress.setProgress(100)

            if (item.finished) {
                // 已提交
                progress.setIndicatorColor(Color.parseColor("#38BF76"))
                // The ring is filled to the raw score, so a totalScore of 85 fills 85 of the
                // indicator's range and prints "85" at 13 sp.
                progress.setProgress(item.totalScore)

                progressText.text = "${item.totalScore}"
                progressText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            } else {
                // 未提交
                progressText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
                // Unfinished rows show a 9 sp label: status 3 and 2 each get their own label, and
                // any other value gets the not-complete tag.
                when (item.homeworkStatus) {
                    3 -> progressText.text = getString(R.string.ko_modifing)
                    // 已批改
                    2 -> progressText.text = getString(R.string.bus_view_details)
                    else -> progressText.text = getString(R.string.ko_no_complete_tag)
                }
            }

            // 默认
            doHomeworkTv.setBackgroundResource(R.drawable.common_bg_new_frame_12_focused)
            // Text, colour, background and enabled state are all reset here, because a recycled
            // view may still carry a disabled or view-details style.
            doHomeworkTv.setTextColor(Color.parseColor("#FF237DFF"))
            doHomeworkTv.text = getString(R.string.ko_homework_do_homework)
            doHomeworkTv.isEnabled = true
            // 已提交
            if (item.finished || item.homeworkStatus == 3 || item.homeworkStatus == 2) {
                // Finished rows and status 2 or 3 switch to the view-details style but stay
                // enabled.
                doHomeworkTv.setBackgroundResource(R.drawable.common_bg_new_frame_12)
                doHomeworkTv.setTextColor(Color.parseColor("#3C3C3C"))
                doHomeworkTv.text = getString(R.string.bus_view_details)
            }

            // This check runs last, so an unfinished expired row ends up disabled and greyed even
            // if the status check above set view-details text.
            if (item.finished.not() && item.expired) {
                doHomeworkTv.isEnabled = false
                doHomeworkTv.setTextColor(Color.parseColor("#999999"))
                doHomeworkTv.setBackgroundResource(R.drawable.ko_bg_new_frame_12_disable)
            }

            doHomeworkTv.setOnClickListener {
                // adapterPosition is read at tap time and can be -1 while the list is changing;
                // the fragment's getOrNull lookup ignores that case.
                startClickAction(adapterPosition)
            }
        }
    }
}
