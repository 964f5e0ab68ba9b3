/*
 * Registers one adapter row type that renders a spoken-answer evaluation report: the score badge,
 * the accuracy, fluency and completion figures, the question body, two playback buttons, and an
 * optional AI pronunciation-analysis section. Everything happens inside a single bind block that
 * runs top to bottom each time a row is bound. The shared QuestionController comes from the
 * adapter's extras, and its player drives both playback buttons. The analysis section takes the
 * stored study report or, failing that, one built from the evaluation result, and turns the
 * "sheng" and "yun" groups into tappable pinyin chips.
 */
package com.iflytek.clst.question

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.iflytek.clst.question.databinding.QuChapterEvaluateAdapterWidgetBinding
import com.iflytek.clst.question.databinding.QuEvaluateResultAnalysisContentBinding
import com.iflytek.clst.question.databinding.QuItemPinyinPronunciationBinding
import com.iflytek.clst.question.items.choice.QuestionUISetup
import com.iflytek.clst.question.widget.playAudioAnim
import com.iflytek.ksf.component.onClick
import com.iflytek.ksf.component.UnderScoreJsonKt.toObj
import com.iflytek.library_business.api.pyCorrespondence
import com.iflytek.library_business.helper.pinyin.PinyinStudyReportEntity
import com.iflytek.library_business.helper.pinyin.PinyinStudyReportHelper
import com.iflytek.universal.logger.core.Logger
import com.telvarix.kadapter.KAdapterSetup
import com.telvarix.kadapter.KSubTypeSetup

/**
 * Acts as a function on KAdapterSetup, so it can be passed wherever an adapter setup block is
 * expected; invoke adds exactly one sub-type keyed by symbol.type.
 */
internal class AudioEvaluateAdapterSetup(private val symbol: QuestionSymbol) : (KAdapterSetup) -> Unit {
    override fun invoke(adapterSetup: KAdapterSetup) {
        adapterSetup.addTypeInternal(KSubTypeSetup<QuestionReportEntity, QuChapterEvaluateAdapterWidgetBinding>(QuChapterEvaluateAdapterWidgetBinding::class.java).apply {
            bind {
                // The controller may be absent from the extras, so each later use goes through a
                // safe call and tolerates null.
                val controller = it.adapter.extra[QuestionController::class] as QuestionController?
                val question = it.item.question
                val result = question.evaluateResource.result
                val inflater = LayoutInflater.from(it.binding.root.context)
                Logger.d("AdapterWidgets", "category=${question.evaluateResource.category}")
                // Only the exact category "read_chapter" counts, and the three dimension views
                // below show only for it; any other category, including null, hides them.
                val isChapter = "read_chapter" == question.evaluateResource.category
                it.binding.dimensionScoreColorRoot.visibility = if (isChapter) View.VISIBLE else View.GONE
                it.binding.dimensionScoreDetailRoot.visibility = if (isChapter) View.VISIBLE else View.GONE
                it.binding.dividerLine.visibility = if (isChapter) View.VISIBLE else View.GONE

                Logger.d("AdapterWidgets", "score=${question.userScore}")
                // toInt truncates, while the colour checks below use the raw score. For example,
                // 79.9 shows "79" with the warning background, and 80.0 shows "80" with the good
                // background.
                it.binding.itemScore.text = "${question.userScore.toInt()}"

                // 添加用户得分背景色的控制
                val itemScoreBg = it.binding.itemScoreBg
                if (question.userScore < 60) {
                    itemScoreBg.setBackgroundResource(R.drawable.common_score_bad_rectangle_radius_5)
                } else if (question.userScore < 80) {
                    itemScoreBg.setBackgroundResource(R.drawable.common_score_warning_rectangle_radius_5)
                } else {
                    itemScoreBg.setBackgroundResource(R.drawable.common_score_good_rectangle_radius_5)
                }

                // A null result or a null score shows empty text rather than "null".
                it.binding.accuracyText.text = "${result?.accuracyScore ?: ""}"
                it.binding.fluencyText.text = "${result?.fluencyScore ?: ""}"
                it.binding.completionText.text = "${result?.integrityScore ?: ""}"
                // Clearing first keeps a rebound row from stacking the previous item's body views
                // on top of the new ones.
                it.binding.bodyContent.removeAllViews()
                question.body.forEach { resource ->
                    if (resource.style?.type == StyledType.NotSet.type) {
                        resource.style?.type = StyledType.Main.type
                    }
                    Logger.d("AdapterWidgets", "question.body type=${resource.type}")
                    // Every non-image resource is rewritten to Phonetic before setup, and that
                    // change also stays on the item.
                    if (resource.type != "image") {
                        resource.type = ResourceTypes.Phonetic.type
                    }
                    QuestionUISetup.setupBody(
                        question, resource,
                        inflater, it.binding.bodyContent, controller,
                        SceneTypes.Report, UICategory.Styled)
                }
                // Each animation is tagged with its URL and kind ("evaluate" or "record").
                // restoreState receives each one before its click handler is attached.
                val audioAnim = CommonAnimCompat(it.binding.commonSpeakerAudioBtn, audioTag(question.evaluateResource.audioFile1, "evaluate"))
                val recordAnim = RecordAnimCompat(it.binding.commonSpeakerRecordBtn, audioTag(result?.mp3Url, "record"))
                controller?.player.restoreState(audioAnim)
                controller?.player.restoreState(recordAnim)

                // 播放按钮
                it.binding.commonSpeakerAudioBtn.onClick(EvaluatePlayClick(controller, audioAnim, question))
                it.binding.commonSpeakerRecordBtn.onClick(RecordPlayClick(controller, recordAnim, result))

                // 显示 AI 分析视图
                val analysisRoot = it.binding.aiAnalysisContent
                // The stored study_report wins unless it is null or blank; otherwise a report is
                // built from the result. With no result, no content is passed to toObj.
                val studyReport = toObj(result?.study_report.takeIf { !it.isNullOrBlank() }
                    ?: result?.let { PinyinStudyReportHelper.studyReport(it) }, PinyinStudyReportEntity::class.java)
                val aiAnalysisItems = studyReport?.ai_analysis

                // The section is shown only when the study report, stored or built from the result,
                // parses to a non-empty ai_analysis.
                if (aiAnalysisItems.isNullOrEmpty()) {
                    analysisRoot.visibility = View.GONE
                    it.binding.aiAnalysisTitleTv.visibility = View.GONE
                } else {
                    analysisRoot.visibility = View.VISIBLE
                    it.binding.aiAnalysisTitleTv.visibility = View.GONE

                    // The content binding below inflates with attachToParent true, so old children
                    // are removed first to keep a single analysis block.
                    if (analysisRoot.childCount > 0) {
                        analysisRoot.removeAllViews()
                    }
                    val analysisBinding = QuEvaluateResultAnalysisContentBinding.inflate(inflater, analysisRoot, true)
                    val result = question.evaluateResource.result
                    Logger.i("SpeechEvaluateAnalysis", "${result?.phones}")
                    // 学习报告为空时根据评测结果生成
                    val content = result?.study_report.takeIf { !it.isNullOrBlank() }
                        ?: result?.let { PinyinStudyReportHelper.studyReport(it) }
                    var analysisItem = toObj(content, PinyinStudyReportEntity::class.java)?.ai_analysis

                    // When this list is empty, only the inflated content is hidden, and
                    // analysisRoot stays visible.
                    if (analysisItem.isNullOrEmpty()) {
                        analysisBinding.root.visibility = View.GONE
                    } else {
                        (analysisBinding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                            marginStart = 0
                            marginEnd = 0
                            analysisBinding.root.layoutParams = this
                        }

                        // Entries of any type other than "sheng" or "yun" are dropped. For
                        // example, [{sheng,[b,p]},{yun,[a]},{tone,[x]}] gives shengmu=[b,p] and
                        // yunmu=[a].
                        val shengmu = analysisItem.filter { it.type == "sheng" }.flatMap { it.item }
                        val yunmu = analysisItem.filter { it.type == "yun" }.flatMap { it.item }

                        // If neither group has items, the whole section is hidden again even
                        // though ai_analysis was non-empty.
                        if (shengmu.isEmpty() && yunmu.isEmpty()) {
                            analysisRoot.visibility = View.GONE
                        }
                        it.binding.aiAnalysisTitleTv.visibility = if (shengmu.isEmpty() && yunmu.isEmpty()) View.GONE else View.VISIBLE

                        analysisBinding.shengmuAnalysisTitle.visibility = if (shengmu.isNotEmpty()) View.VISIBLE else View.GONE
                        analysisBinding.shengmuFlex.visibility = if (shengmu.isNotEmpty()) View.VISIBLE else View.GONE
                        // This flex is cleared for the same reason as analysisRoot: rebinding
                        // would otherwise append a second set of chips.
                        if (analysisBinding.shengmuFlex.childCount > 0) {
                            analysisBinding.shengmuFlex.removeAllViews()
                        }

                        // 使用 LayoutInflater 动态创建布局并设置点击事件
                        shengmu.forEach { item ->
                            val itemBinding = QuItemPinyinPronunciationBinding.inflate(
                                inflater,
                                analysisBinding.shengmuFlex,
                                true
                            )
                        
                            // 设置文本
                            val pinyin = pyCorrespondence(item)
                            // On tap, the chip plays audio from the first pinYinResourceList entry
                            // whose pinyin equals pyCorrespondence(item). With no match, the tap
                            // does nothing, and the search runs again on every tap.
                            itemBinding.pinyin.text = pinyin

                            // 为该 view 设置点击事件
                            itemBinding.root.setOnClickListener { _ ->
                                // 获取音频 URL
                                val playUrl = it.item.question.pinYinResourceList
                                    .firstOrNull { it.pinyin == pyCorrespondence(item) }
                                    ?.audioUrl
                                // 播放动画和音频
                                playUrl?.let { url ->
                                    itemBinding.animPinYin.playAudioAnim(url)
                                }
                            }
                        }

                        analysisBinding.yunmuAnalysisTitle.visibility = if (yunmu.isNotEmpty()) View.VISIBLE else View.GONE
                        // This mirrors the sheng handling: the yun title and flex show only when
                        // yunmu has items.
                        analysisBinding.yunmuFlex.visibility = if (yunmu.isEmpty()) View.GONE else View.VISIBLE
                        if (analysisBinding.yunmuFlex.childCount > 0) {
                            analysisBinding.yunmuFlex.removeAllViews()
                        }

                        // 使用 LayoutInflater 动态创建布局并设置点击事件
                        yunmu.forEach { item ->
                            val itemBinding = QuItemPinyinPronunciationBinding.inflate(
                                inflater,
                                analysisBinding.yunmuFlex,
                                true
                            )
                            
                            // 设置文本
                            val pinyin = pyCorrespondence(item)
                            // The chip click handling matches the sheng chips, except that the
                            // animation plays on this yun chip's own animPinYin.
                            itemBinding.pinyin.text = pinyin

                            // 为该 view 设置点击事件
                            itemBinding.root.setOnClickListener { _ ->
                                // 获取音频 URL
                                val playUrl = it.item.question.pinYinResourceList
                                    .firstOrNull { it.pinyin == pyCorrespondence(item) }
                                    ?.audioUrl
                                // 播放动画和音频
                                playUrl?.let { url ->
                                    itemBinding.animPinYin.playAudioAnim(url)
                                }
                            }
                        }
                    }
                }
            }
        }.build(), symbol.type)
    }
}
