/*
 * Binds one mock paper row of a home list. It sets a click handler that requires login and a
 * resource-status check before logging an analytics event and starting the exam. It fills the info
 * line and the title, adding a VIP icon span for locked papers. A baseline style is applied first,
 * and then the paper's status overrides the progress bar, progress text and button for finished,
 * in-progress or unstarted papers.
 */
package com.iflytek.clst.hsk.home

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.hsk.R
import com.iflytek.clst.hsk.databinding.HskHomeMockItemBinding
import com.iflytek.clst.hsk.exam.entity.PaperEntity
import com.iflytek.clst.question.examination.ExaminationHelper
import com.iflytek.ksf.component.getColor
import com.iflytek.ksf.component.getString
import com.iflytek.ksf.component.onClick
import com.iflytek.library_business.extensions.dp2px
import com.iflytek.library_business.extensions.withLogin
import com.telvarix.kadapter.AdapterContext
import kotlin.math.roundToInt

internal class PaperItemBinder(private val fragment: HomeMockFragment) : (AdapterContext<PaperEntity, HskHomeMockItemBinding>) -> Unit {
    override fun invoke(bind: AdapterContext<PaperEntity, HskHomeMockItemBinding>) {
        // The exam starts only when the withLogin and onResourceClicked blocks run their lambdas,
        // so the analytics event and startExam share that gate.
        bind.binding.btn.onClick(500) {
            withLogin {
                bind.item.resourceStatusTypes.onResourceClicked {
                    Analysis.logEvent(
                        "stu_hskExam_indexClick_start",
                        mapOf("name" to bind.item.name.toString())
                    )
                    fragment.startExam(bind.item)
                }
            }
        }
        // With question_total 40 and timeFull 50, this shows the count label, then "：40 | ", the
        // time label, then "：50min".
        bind.binding.hskInfo.text = "${getString(R.string.hsk_quiz_count)}：${bind.item.question_total} | ${getString(R.string.hsk_estimated_time)}：${bind.item.timeFull}min"
        if (bind.item.resourceStatusTypes.isLocked()) {
            ResourcesCompat.getDrawable(fragment.resources, R.drawable.hsk_ic_vip_new, null)?.apply {
                // Without explicit bounds an ImageSpan-style drawable would not be sized, so the
                // icon is fixed at 45×18 dp.
                this.setBounds(0, 0, 45.dp2px().toInt(), 18.dp2px().toInt())
            }.run {
                // The first of the two leading spaces is replaced by the icon span, and the second
                // separates the icon from the name. If the drawable is null, the title keeps both
                // plain spaces and has no icon.
                bind.binding.title.text = SpannableString("  ${bind.item.nameInLang}").apply {
                    this@run?.also {
                        this.setSpan(VipIconSpan(it), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        } else {
            bind.binding.title.text = bind.item.nameInLang
        }
        // This is the baseline for every bind. Doing and None keep the full bar and the blue
        // go-to-exam button, while Correcting and Done replace them below.
        bind.binding.progress.progress = 100
        bind.binding.btnText.text = getString(R.string.bus_go_to_hsk_exam)
        bind.binding.btn.setBackgroundResource(R.drawable.common_bg_new_frame_12_focused)
        bind.binding.btnText.setTextColor(Color.parseColor("#FF237DFF"))
        bind.binding.progressText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)

        when (ExaminationHelper.PaperStatusTypes.from(bind.item.emulatePaperStatus)) {
            // 如果批改中或已完成，则走这个逻辑
            ExaminationHelper.PaperStatusTypes.Correcting,
            ExaminationHelper.PaperStatusTypes.Done -> {
                bind.binding.progressText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                bind.binding.btn.setBackgroundResource(R.drawable.common_bg_new_frame_12)
                bind.binding.btnText.setText(R.string.ko_view_report)
                bind.binding.btnText.setTextColor(Color.parseColor("#3C3C3C"))
                bind.binding.progressText.setTextColor(getColor(R.color.hsk_status_done_color))
                bind.binding.progress.setIndicatorColor(getColor(R.color.hsk_status_done_color))
                bind.binding.progressText.text = bind.item.emulateScoreTotal?.roundToInt().toString()
                // The bar is the score as a percentage of the full score. For example, 180 of 300
                // gives 100*180/300 = 60. A missing full score falls back to 100, so the raw score
                // is used as the percent, and a missing score gives 0.
                bind.binding.progress.progress = (100 * (bind.item.emulateScoreTotal ?: 0f) / (bind.item.scoreFull ?: 100f)).roundToInt()
            }
            // 如果是进行中
            ExaminationHelper.PaperStatusTypes.Doing -> {
                bind.binding.progressText.text = getString(R.string.ko_no_complete_tag)
                bind.binding.progressText.setTextColor(getColor(R.color.hsk_status_unfinished_color))
                bind.binding.progress.setIndicatorColor(getColor(R.color.hsk_status_unfinished_color))
            }
            // 未开始则展示「未开始」
            ExaminationHelper.PaperStatusTypes.None -> {
                // An unstarted paper keeps the full-width bar but paints it a near-white color, so
                // it reads as empty.
                bind.binding.progressText.setText(fragment.getString(R.string.hsk_status_none))
                bind.binding.progressText.setTextColor(getColor(R.color.hsk_status_not_started_color))
                bind.binding.progress.setIndicatorColor(Color.parseColor("#FFFAFAFA"))
            }
        }
    }
}
