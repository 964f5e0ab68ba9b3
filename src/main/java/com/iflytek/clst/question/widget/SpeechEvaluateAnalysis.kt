/*
 * Shows the review of a speech evaluation for one question: a scrolling layout whose analysis area
 * lists the initials and finals named in the study report, each of which can be tapped to play its
 * audio, plus score fields for chapter reading. render rebuilds the analysis area from the
 * question's evaluation result. It reads the stored report string, or builds one with
 * PinyinStudyReportHelper when none is stored, and splits the report's items by type.
 * updateIndicatorVisibility shows or hides the scroll-down button after each render and on every
 * scroll. aiBinding is the state that render and that check share.
 */
package com.iflytek.clst.question.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.databinding.QuEvaluateResultAnalysisContentBinding
import com.iflytek.clst.question.databinding.QuEvaluateReviewAnalysisHeaderBinding
import com.iflytek.clst.question.databinding.QuEvaluateReviewLayoutBinding
import com.iflytek.clst.question.databinding.QuItemPinyinPronunciationBinding
import com.iflytek.ksf.component.toObj
import com.iflytek.library_business.api.pyCorrespondence
import com.iflytek.library_business.helper.pinyin.PinyinStudyReportEntity
import com.iflytek.library_business.helper.pinyin.PinyinStudyReportHelper
import com.iflytek.universal.logger.core.Logger

class SpeechEvaluateAnalysis @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Accessed in init, so the layout is inflated and attached during construction, not on first
     * use.
     */
    val binding by lazy {
        QuEvaluateReviewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }
    private val layoutInflater by lazy { LayoutInflater.from(context) }
    /**
     * Null until the first render; a null value does not equal false, so the indicator check still
     * runs before any render.
     */
    private var aiBinding: QuEvaluateResultAnalysisContentBinding?=null
    init {
        binding.scrollView.setOnScrollChangeListener { view: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            updateIndicatorVisibility()
        }

        binding.scrollBtn.setOnClickListener {
            binding.scrollView.fullScroll(View.FOCUS_DOWN)
        }
    }

    fun render(question: QuestionEntity) {
        // Clears the previous header and content so repeated render calls do not stack views.
        binding.analysisContent.removeAllViews()
        val headerBinding = QuEvaluateReviewAnalysisHeaderBinding.inflate(layoutInflater, binding.analysisContent, true)
        val aiBinding = QuEvaluateResultAnalysisContentBinding.inflate(layoutInflater, binding.analysisContent, true)
        this.aiBinding = aiBinding
        val phones = question.evaluateResource.result?.phones
        Logger.i("SpeechEvaluateAnalysis", phones.toString())
        var report = question.evaluateResource.result?.study_report
        // Falls back to building a report when the stored one is null or blank; if result itself
        // is null, report stays null.
        if (report.isNullOrBlank()) {
            report = question.evaluateResource.result?.let { PinyinStudyReportHelper.studyReport(it) }
        }
        val studyReportEntity = report.toObj(PinyinStudyReportEntity::class.java)
        val studyDataList = studyReportEntity?.ai_analysis
        if (!studyDataList.isNullOrEmpty()) {
            // Items of every "sheng" entry are merged into one list; entries of any type other
            // than "sheng" or "yun" are dropped.
            val shengData = studyDataList.filter { it.type == "sheng" }.flatMap { it.item }
            val yunData = studyDataList.filter { it.type == "yun" }.flatMap { it.item }

            // The header and content show when either list has items. For example, one sheng item
            // and no yun items shows the header, the content and the shengmu title and flex, and
            // hides the yunmu title and flex.
            headerBinding.root.isVisible = with(shengData) { isNotEmpty() || yunData.isNotEmpty() }
            aiBinding.root.isVisible = shengData.isNotEmpty() || yunData.isNotEmpty()


            aiBinding.shengmuAnalysisTitle.isVisible = shengData.isNotEmpty()
            aiBinding.shengmuFlex.isVisible = shengData.isNotEmpty()
            aiBinding.yunmuAnalysisTitle.isVisible = yunData.isNotEmpty()
            aiBinding.yunmuFlex.isVisible = yunData.isNotEmpty()

            // The flex comes from a fresh inflate, so this clear only matters if the inflated
            // layout already holds children.
            if (shengData.isNotEmpty() && aiBinding.shengmuFlex.childCount > 0) {
                aiBinding.shengmuFlex.removeAllViews()
            }
            shengData.forEach { text ->
                val  bind = QuItemPinyinPronunciationBinding.inflate(layoutInflater,aiBinding.shengmuFlex ,true)
                bind.pinyin.text = text.pyCorrespondence()
                bind.root.setOnClickListener {
                    // The resource is looked up again on each tap by comparing converted pinyin
                    // text; if nothing matches or audioUrl is null, nothing plays.
                    question.pinYinResourceList.firstOrNull { it.pinyin == text.pyCorrespondence() }?.audioUrl?.let {
                        bind.animPinYin.playAudioAnim(it)
                    }
                }
            }
            if (yunData.isNotEmpty() && aiBinding.yunmuFlex.childCount > 0) {
                aiBinding.yunmuFlex.removeAllViews()
            }
            yunData.forEach { text ->
                val  bind = QuItemPinyinPronunciationBinding.inflate(layoutInflater,aiBinding.yunmuFlex ,true)
                bind.pinyin.text = text.pyCorrespondence()
                bind.root.setOnClickListener {
                    question.pinYinResourceList.firstOrNull { it.pinyin == text.pyCorrespondence() }?.audioUrl?.let {
                        bind.animPinYin.playAudioAnim(it)
                    }
                }
            }

        } else {
            // With no analysis items, both sections are hidden and the early return in
            // updateIndicatorVisibility applies.
            headerBinding.root.isVisible = false
            aiBinding.root.isVisible = false
        }
        updateIndicatorVisibility()
        // Always passes true here, so the score block depends only on the category.
        checkResult(true, question)
    }

    private fun updateIndicatorVisibility() {
        // When the analysis content is hidden, the scroll button keeps whatever visibility it last
        // had.
        if (aiBinding?.root?.isVisible == false) return
        // Deferred to the view's message queue so the visible rect and heights are read after
        // layout.
        post {
            // True only when some part of analysisContent is on screen with a non-zero width and
            // height.
            val isAttached = Rect().let {
                binding.analysisContent.getGlobalVisibleRect(it) && it.height() > 0 && it.width() > 0
            }
            val isScreen = if (!isAttached) {
                // When the analysis is off screen, the button stays hidden only if bodyContent is
                // shorter than analysisParent.
                binding.bodyContent.height < binding.analysisParent.height
            } else {
                isAttached
            }
            binding.scrollBtn.isVisible = !isScreen
        }
    }

    private fun checkResult(isEvaluateFinished: Boolean, question: QuestionEntity) {
        binding.apply {
            val isReadChapter = "read_chapter" == question.evaluateResource.category
            if (isEvaluateFinished && isReadChapter) {
                llResultEva.visibility = View.VISIBLE
                // A null result leaves the score text empty rather than "null".
                accuracyText.text = question.evaluateResource.result?.let { it.accuracyScore.toString() } ?: ""
                fluencyText.text = question.evaluateResource.result?.let { it.fluencyScore.toString() } ?: ""
                completionText.text = question.evaluateResource.result?.let { it.integrityScore.toString() } ?: ""
            } else {
                llResultEva.visibility = View.GONE
            }
        }
    }

}
