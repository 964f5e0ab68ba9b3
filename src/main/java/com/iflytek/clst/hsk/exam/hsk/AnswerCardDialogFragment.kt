/*
 * Shows a full-screen answer card as a dialog. It is a five-column grid of question cells built
 * from the flattened non-example questions, followed by report rows. Each cell's state depends on
 * the scene: review scenes mark it Correct or Wrong, and other scenes mark answered cells Primary.
 * Tapping an enabled cell hands it to itemClickCallback and closes the dialog. The window
 * animation and full-screen size are set once the view exists.
 */
package com.iflytek.clst.hsk.exam.hsk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.iflytek.clst.hsk.R
import com.iflytek.clst.hsk.databinding.HskAnswerCardDialogBinding
import com.iflytek.clst.hsk.databinding.HskReportQuestionBottomViewBinding
import com.iflytek.clst.hsk.databinding.HskReportQuestionItemBinding
import com.iflytek.clst.hsk.exam.AnswerCardUtil
import com.iflytek.clst.hsk.exam.entity.CardItemEntity
import com.iflytek.clst.hsk.exam.entity.ReportQuestionBottomEntity
import com.iflytek.clst.hsk.exam.entity.ReportQuestionEntity
import com.iflytek.clst.question.QuestionParser
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.question.SegmentTypes
import com.iflytek.clst.question.ViewState
import com.iflytek.ksf.component.onClick
import com.telvarix.kadapter.SpanSize
import com.telvarix.kadapter.extensions.LayoutManagers
import com.telvarix.kadapter.extensions.dataSetOf
import com.telvarix.kadapter.extensions.setupAdapter

/**
 * Takes its questions and click callback through the constructor rather than arguments, so they
 * exist only for this instance.
 */
class AnswerCardDialogFragment(
        private val segmentTypes: SegmentTypes,
        private val logicTypes: LogicTypes,
        private val sceneType: SceneTypes,
        val list: List<QuestionEntity>,
        val itemClickCallback: (card: CardItemEntity) -> Unit) : DialogFragment() {

    /** The form the framework re-creates the dialog with; that card has lost its questions and callback, so it closes. */
    constructor() : this(SegmentTypes.None, LogicTypes.MockSimulate, SceneTypes.UnKnow, emptyList(), {})

    private lateinit var bindingView: HskAnswerCardDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.HskFullScreenDialogStyle)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val bindingView = HskAnswerCardDialogBinding.inflate(inflater, container, false)
        this.bindingView = bindingView
        bindingView.backIv.onClick { dismiss() }

        // One data set shared by the card adapter and the report adapter, so cells and report rows
        // sit in the same grid.
        val viewTypeSet = dataSetOf()
        val report = setupAdapter {
            type<ReportQuestionEntity, HskReportQuestionItemBinding> {
                config { spanSize = SpanSize.ALL }
                bind {
                    binding.tvTitle.text = item.title
                    // The status row is hidden in the Answer scene and shown in every other scene.
                    binding.llStatus.visibility = if (sceneType == SceneTypes.Answer) View.GONE else View.VISIBLE
                }
            }
            type<ReportQuestionBottomEntity, HskReportQuestionBottomViewBinding> {
                config { spanSize = SpanSize.ALL }
                // Binds nothing, so the bottom row shows only its layout as inflated.
                bind {
                }
            }
        }
        // The card adapter and the report adapter are joined with plus and attached as one. Report
        // rows use SpanSize.ALL, so each takes all five grid columns.
        val adapter = AnswerCardUtil.setupAnswerCardAdapter(true) {
            // Taps on disabled cells are ignored, and the dialog stays open.
            if (!item.disabled) {
                itemClickCallback(item)
                dismiss()
            }
        } + report

        adapter.attachTo(viewTypeSet, bindingView.contentRv, LayoutManagers.Grid(requireContext(), 5))
        // 平铺
        val flatList = QuestionParser.flatQuestions(list) {
            !it.example
        }

        // Cells are built from the flattened list, but the nested list is passed as questions
        // alongside them.
        AnswerCardUtil.addAnswerCardList(
            dataSet = viewTypeSet,
            list = flatList.map {
                var viewState: ViewState = ViewState.Default
                if (sceneType.review) {
                    viewState = if (it.questionType.dispatcher.corrected(it)) ViewState.Correct else ViewState.Wrong
                } else {
                    // The answered check always passes MockPractice, whatever logicTypes this
                    // dialog was given.
                    if (it.questionType.dispatcher.isAnswered(it, LogicTypes.MockPractice)) {
                        viewState = ViewState.Primary
                    }
                }
                // Score is always 0. In a simulated exam's Answer scene, a cell is disabled when
                // its segmentType differs from segmentTypes, so only the current segment's
                // questions can be tapped.
                return@map CardItemEntity(
                    index = it.index,
                    viewState = viewState,
                    segmentType = it.segmentType,
                    partCode = it.partCode,
                    score = 0f,
                    disabled = logicTypes.simulate && sceneType == SceneTypes.Answer && segmentTypes != it.segmentType,
                    answered = it.userAnswer.isNotEmpty(),
                )
            },
            questions =  list
        )
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return bindingView.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Window settings are applied here, after the view is created, and make the dialog match
        // its parent in width and height.
        dialog?.window?.setWindowAnimations(R.style.HskSlideAnimation)
        dialog?.window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
    }
}
