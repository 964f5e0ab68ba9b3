/*
 * Shows an exam report and gates its data loading. It waits for a non-empty question list from the
 * answer view model, then builds one grid list holding the answer card, an overall score card,
 * per-section scores, question headings and a footer, all bound to the report view model's data
 * set. When the AI setting is on, report data loads only once the exam's correction status is
 * true, either directly or after a loading cover. Otherwise it loads at once. Answer card taps
 * reopen the exam in review mode, and the retry button starts a fresh exact attempt and closes
 * this screen.
 */
package com.iflytek.clst.hsk.exam.report

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.iflytek.clst.hsk.R
import com.iflytek.clst.hsk.databinding.HskActivityExamReportBinding
import com.iflytek.clst.hsk.databinding.HskReportChartItemBinding
import com.iflytek.clst.hsk.databinding.HskReportQuestionBottomViewBinding
import com.iflytek.clst.hsk.databinding.HskReportQuestionItemBinding
import com.iflytek.clst.hsk.databinding.HskReportSpecialItemBinding
import com.iflytek.clst.hsk.exam.AnswerCardUtil
import com.iflytek.clst.hsk.exam.entity.ReportEntity
import com.iflytek.clst.hsk.exam.entity.ReportQuestionBottomEntity
import com.iflytek.clst.hsk.exam.entity.ReportQuestionEntity
import com.iflytek.clst.hsk.exam.entity.ReportSpecialEntity
import com.iflytek.clst.hsk.exam.hsk.HSKLogEvent
import com.iflytek.clst.hsk.exam.hsk.HskAnswerViewModel
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.MockTypes
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.question.SegmentTypes
import com.iflytek.clst.question.examination.ExaminationHelper
import com.iflytek.ksf.component.BusKt
import com.iflytek.ksf.component.getString as getResString
import com.iflytek.ksf.component.lazyNoLeak
import com.iflytek.ksf.component.onClick
import com.iflytek.ksf.view.KsfActivity
import com.iflytek.library_business.extensions.immersion
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.utils.ViewModelFactory
import com.telvarix.kadapter.SpanSize
import com.telvarix.kadapter.extensions.LayoutManagers
import com.telvarix.kadapter.extensions.setupAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.math.roundToInt

@SuppressLint("InflateParams", "NotifyDataSetChanged")
class ExamReportActivity : KsfActivity<HskActivityExamReportBinding>() {

    /**
     * Both view models come from createViewModel, so both get the intent extras through the same
     * factory and share this activity's store.
     */
    private val viewModel: ReportViewModel by lazy { createViewModel(ReportViewModel::class.java) }
    private val resViewModel: HskAnswerViewModel by lazy { createViewModel(HskAnswerViewModel::class.java) }
    private val examinationHelper: ExaminationHelper by lazyNoLeak { ExaminationHelper(this) }

    /**
     * The lazy properties call this once each per activity instance, so each model is added as a
     * lifecycle observer only once. ViewModelProvider hands back the retained instance after a
     * configuration change, and intent.extras may be null here.
     */
    private fun <T : ViewModel> createViewModel(modelClass: Class<T>): T {
        val model = ViewModelProvider(this, ViewModelFactory(intent.extras)).get(modelClass)
        if (model is LifecycleObserver) {
            lifecycle.addObserver(model)
        }
        return model
    }

    override fun onCreateViewBinding(inflater: LayoutInflater): HskActivityExamReportBinding {
        return HskActivityExamReportBinding.inflate(inflater)
    }

    /**
     * The view is built only from a non-empty question list, and empty emissions are ignored. Each
     * non-empty emission runs initView again and posts another view-report event.
     */
    override fun setup() {
        immersion {
            titleBar(bindingView.topBar.root)
            statusBarDarkFont(true)
        }
        bindingView.topBar.topBar.setBackgroundResource(R.color.white)

        bindingView.topBar.topTitleTv.text = getResString(R.string.hsk_report_page_title)
        bindingView.topBar.backIv.onClick { finishActivity() }

        resViewModel.getQuestionList().observe(this) {
            if (it.isNotEmpty()) {
                initView(it)
                HSKLogEvent.postEventViewReport()
            }
        }
    }

    /**
     * A fresh Main-dispatcher scope is used here rather than lifecycleScope, because
     * lifecycleScope is cancelled as the activity is destroyed and the post could then be dropped.
     */
    override fun onDestroy() {
        BusKt.busRoute.getOrCreate(String::class.java).post(CoroutineScope(Dispatchers.Main), "REFRESH_HOME_MOCK_LIST")
        super.onDestroy()
    }

    private fun initView(questions: List<QuestionEntity>) {

        // The answer card adapter gets true for every mock type except HSKK. A tapped card copies
        // the params into the review scene at that item's index, with isExactly false.
        val mockTyps = MockTypes.from(viewModel.param.mockType)
        val adapter = AnswerCardUtil.setupAnswerCardAdapter( mockTyps != MockTypes.HSKK) {
            val params = viewModel.param.copy(sceneType = SceneTypes.Review.type, submitPosti = item.index, isExactly = false)
            examinationHelper.startExamination(params) {
            }

        }

        // The retry button is hidden for homework and both teacher-simulate logic types. The first
        // check reads the type from the params, the other two from viewModel.logicTypes.
        val logicTypes = LogicTypes.from(viewModel.param.logicType)
        bindingView.tvAgain.isVisible = !(logicTypes == LogicTypes.MockHomework
                || viewModel.logicTypes == LogicTypes.MockTeacherSimulate
                || viewModel.logicTypes == LogicTypes.MockTeacherSimulateOnline)

        bindingView.tvAgain.onClick {
            HSKLogEvent.postEventReportClickRestart()
            // A retry starts the answer scene with no submit position and isExactly true. This
            // screen finishes from the callback of startExaminationExactly.
            val params = viewModel.param.copy(sceneType = SceneTypes.Answer.type, submitPosti = null, isExactly = true)
            examinationHelper.startExaminationExactly(params) { finishActivity() }
        }


        // The answer card adapter is joined with the report adapter into one adapter on a 5-column
        // grid. Every report item type below spans all 5 columns, so each takes a full row.
        adapter + setupAdapter {
            /**
             * 成绩、考试名
             */
            add<ReportEntity, HskReportChartItemBinding> {
                config { spanSize = SpanSize.ALL }
                bind {
                    // An inclusive comparison, so a score equal to the pass mark counts as passing.
                    // Example: 180 against 180 gets the passing tag and colour.
                    val isExceeds = item.score >= item.scoreQualified
                    // The displayed score is rounded, but the progress bar below truncates it. For
                    // example, a score of 179.6 shows "180" while the bar is set to 179.
                    binding.tvUserScoreNum.text = "${item.score.roundToInt()}"
                    binding.tvTotalScoreNum.text = "${getResString(R.string.hsk_test_full_score)}${item.totalScore.toInt()}"
                    binding.tvScoreStatus.text = getResString(if (isExceeds) R.string.bus_result_tag_yellow else R.string.bus_result_tag_red)



                    val currentColorRes =  if (isExceeds) R.color.bus_color_text_green_1FC354 else R.color.qu_state_wrong
                    binding.viewProgress.setMaxStep(item.totalScore.toInt())
                    binding.viewProgress.setCurrentStep(item.score.toInt(), currentColorRes)


                    // The popup gets the pass mark truncated to an Int, so 179.9 shows as 179.
                    binding.imgScoreDesc.onClick {
                        showScoreDescPop(binding.imgScoreDesc, item.scoreQualified.toInt())
                    }
                }
            }
            /**
             * 各分类的分数
             */

            add<ReportSpecialEntity, HskReportSpecialItemBinding> {
                config { spanSize = SpanSize.ALL }
                bind {
                    // Section views are only switched visible here, never hidden, so absent
                    // sections rely on the layout's own visibility. Segment codes other than
                    // listen, read and write are skipped. The Read and Write divider lines appear
                    // only together with their sections.
                    item.segments.forEach { segment ->
                        when (SegmentTypes.from(segment.segmentCode)) {
                            SegmentTypes.Listen -> {
                                binding.llListen.isVisible = true
                                binding.tvListenTitle.text = "${segment.score.roundToInt()}"
                                binding.tvListenTitle2.text = getResString(SegmentTypes.Listen.nameStringRes)
                                binding.tvListenScore.text = "${getResString(R.string.hsk_test_full_score)}${segment.totalScore.roundToInt()}"
                                binding.tvListenWeak.isVisible = segment.isWeakPoint
                            }
                            SegmentTypes.Read -> {
                                binding.llRead.isVisible = true
                                binding.imgLine1.isVisible = true

                                binding.tvReadTitle.text = "${segment.score.roundToInt()}"
                                binding.tvReadTitle2.text = getResString(SegmentTypes.Read.nameStringRes)
                                binding.tvReadScore.text = "${getResString(R.string.hsk_test_full_score)}${segment.totalScore.roundToInt()}"
                                binding.tvReadWeak.isVisible = segment.isWeakPoint
                            }
                            SegmentTypes.Write -> {
                                binding.llWrite.isVisible = true
                                binding.imgLine2.isVisible = true

                                binding.tvWriteTitle.text = "${segment.score.roundToInt()}"
                                binding.tvWriteTitle2.text = getResString(SegmentTypes.Write.nameStringRes)
                                binding.tvWriteScore.text = "${getResString(R.string.hsk_test_full_score)}${segment.totalScore.roundToInt()}"
                                binding.tvWriteWeak.isVisible = segment.isWeakPoint
                            }
                            else -> {}
                        }

                    }
                }
            }

            // A question heading binds only its title.
            add<ReportQuestionEntity, HskReportQuestionItemBinding> {
                config { spanSize = SpanSize.ALL }
                bind {
                    binding.tvTitle.text = item.title
                }
            }

            // The footer row has nothing to bind.
            add<ReportQuestionBottomEntity, HskReportQuestionBottomViewBinding> {
                config { spanSize = SpanSize.ALL }
                bind {
                }
            }

        }.attachTo(viewModel.dataSet, bindingView.contentRv, LayoutManagers.Grid(this, 5))

        // The loading state shows until one of the branches below decides how to load data.
        bindingView.stateView.apply {
            visibility = View.VISIBLE
            showLoading()
        }

        // With the AI setting on, loading depends on the correction status. A true value hides the
        // loading state and loads at once. A false value shows the loading cover, which is given
        // the activity scope, a check that reads the current status value, an exit action that
        // posts the home refresh and finishes, and a final block that loads the data. Each new
        // status emission runs this branch again.
        if (AppSettings.isAiButtonStatus) {
            viewModel.getExamCorrectStatus().observe(this) { examCorrectStatus ->
                if (examCorrectStatus) {
                    bindingView.stateView.apply {
                        visibility = View.GONE
                    }
                    setupObserver(questions)
                } else {
                    bindingView.stateView.apply { visibility = View.GONE }

                    bindingView.loadingCover.visibility = View.VISIBLE
                    bindingView.loadingCover.init(1, lifecycleScope, {
                        viewModel.getExamCorrectStatus().value == true
                    }, {
                        BusKt.busRoute.getOrCreate(String::class.java).post(lifecycleScope, "REFRESH_HOME_MOCK_LIST")
                        finish()
                    }) {
                        setupObserver(questions)
                    }
                }
            }
        } else {
            bindingView.stateView.apply { visibility = View.GONE }
            setupObserver(questions)
        }
    }


    /**
     * The emitted value is not read. Each emission only redraws the whole list, whose rows come
     * from viewModel.dataSet attached in initView. Each call adds another observer on the LiveData
     * returned by getData.
     */
    private fun setupObserver(questions: List<QuestionEntity>) {
        viewModel.getData(questions).observe(this) {
            bindingView.contentRv.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * The popup is focusable and wraps its content, so it takes touches until dismissed.
     */
    private fun showScoreDescPop(parentView: View, score: Int) {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val contentView = inflater.inflate(R.layout.hsk_pop_score_desc, null)
        contentView.findViewById<TextView>(R.id.tv_score).text = score.toString()
        val popupWindow = PopupWindow(
            contentView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )

        val location = IntArray(2)
        parentView.getLocationOnScreen(location)
        // The content has not been laid out yet, so it is measured with UNSPECIFIED specs to get
        // its natural size before placing it.
        popupWindow.contentView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );
        val contentWidth = popupWindow.contentView.measuredWidth
        val contentHeight = popupWindow.contentView.measuredHeight
        // x centres the popup on the icon's left edge, then shifts it by a fixed 30. For example,
        // an icon at x=500 and a popup 200 wide give 500 - 100 + 30 = 430. y puts the popup 10
        // below the icon's bottom edge.
        popupWindow.showAtLocation(
            parentView,
            0,
            location[0] - contentWidth / 2 + 30,
            location[1] + parentView.getHeight() + 10
        )

    }

}
