/*
 * Shows a logged-in user's past practice records for one exam segment and level, and lets them
 * reopen a chosen record. The launcher passes mock type, level and segment code as intent extras,
 * which lazy fields read back. Setup builds the list adapter and observes the view model's record
 * query. Tapping a row's action merges that record with the extras into question parameters for
 * the examination helper.
 */
package com.iflytek.clst.hsk.exam.list

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import com.iflytek.clst.hsk.R
import com.iflytek.clst.hsk.databinding.HskRecordActivityBinding
import com.iflytek.clst.hsk.databinding.HskRecordItemBinding
import com.iflytek.clst.hsk.exam.entity.MockLevel
import com.iflytek.clst.hsk.exam.entity.SegmentRecord
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.MockTypes
import com.iflytek.clst.question.PartTypes
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.question.SegmentTypes
import com.iflytek.clst.question.examination.ExaminationHelper
import com.iflytek.ksf.component.getString
import com.iflytek.ksf.component.lazyNoLeak
import com.iflytek.ksf.component.onClick
import com.iflytek.ksf.component.viewModelOf
import com.iflytek.ksf.view.KsfActivity
import com.iflytek.library_business.extensions.immersion
import com.iflytek.library_business.extensions.withLogin
import com.telvarix.kadapter.extensions.LayoutManagers
import com.telvarix.kadapter.extensions.asModels
import com.telvarix.kadapter.extensions.dataSetOf
import com.telvarix.kadapter.extensions.replace
import com.telvarix.kadapter.extensions.setupAdapter
import com.telvarix.kadapter.extensions.submit

class HSKRecordActivity : KsfActivity<HskRecordActivityBinding>() {

    companion object {
        const val KEY_LEVEL = "KEY_LEVEL"
        const val KEY_SEGMENT_CODE = "KEY_SEGMENT_CODE"
        const val MOCK_TYPE = "MOCK_TYPE"

        /**
         * Starts the activity only inside withLogin, so it opens once the login check passes; the
         * three strings become the extras read by the lazy fields below.
         */
        fun start(context: Context, mockType: String, level: String, segmentCode: String) {
            withLogin {
                context.startActivity(Intent(context, HSKRecordActivity::class.java).apply {
                    putExtra(MOCK_TYPE, mockType)
                    putExtra(KEY_LEVEL, level)
                    putExtra(KEY_SEGMENT_CODE, segmentCode)
                })
            }
        }
    }

    /**
     * A missing extra falls back to an empty string, which is passed to MockTypes.from unchanged;
     * levelName and segmentCode below use the same fallback.
     */
    private val mockType by lazy { MockTypes.from(ctx.arguments.getString(MOCK_TYPE, "")) }
    private val viewModel by viewModelOf<HSKRecordViewModel>()
    private val levelName: String by lazy { ctx.arguments.getString(KEY_LEVEL, "") }
    private val segmentCode: String by lazy { ctx.arguments.getString(KEY_SEGMENT_CODE, "") }
    private val examinationHelper: ExaminationHelper by lazyNoLeak { ExaminationHelper(this) }

    override fun onCreateViewBinding(inflater: LayoutInflater): HskRecordActivityBinding {
        return HskRecordActivityBinding.inflate(inflater)
    }

    override fun setup() {
        val topBar = bindingView.topBar
        topBar.topTitleTv.text = getString(R.string.hsk_practice_record)

        topBar.backIv.onClick { finish() }

        immersion {
            titleBar(topBar.root)
        }

        val set = dataSetOf()

        setupAdapter {
            type<SegmentRecord, HskRecordItemBinding> {
                bind {
                    binding.timeTv.text = item.practiseTime
                    // Raw segment and part codes are mapped to types carrying string resources, so
                    // each title shows both localized names on two lines.
                    val segmentTypes = SegmentTypes.from(item.segment)
                    val partTypes = PartTypes.from(item.part)
                    binding.titleTv.text = getString(segmentTypes.nameStringRes) + "\n " + getString(partTypes.nameStringRes)
                    // Shows correct answers over total, e.g. 7 correct of 10 reads "7/10".
                    binding.scoreTv.text = "${item.correctCount}/${item.totalCount}"

                    binding.actionTv.onClick {
                        clickGoAnswerOnPracticeMode(item)
                    }
                }
            }
            attachTo(set, bindingView.contentRv, LayoutManagers.Linear(ctx.context))
        }
        // Observes with the activity as lifecycle owner; a null or empty list reveals the state
        // view's empty page, otherwise the whole data set is replaced with the new records.
        viewModel.getPracticeRecord(segmentCode, levelName).observe(this) {
            if (it.isNullOrEmpty()) {
                bindingView.stateView.run {
                    visibility = View.VISIBLE
                    showEmpty()
                }
            } else {
                set.submit {
                    replace(it.asModels())
                }
            }
        }
    }

    private fun clickGoAnswerOnPracticeMode(segmentRecord: SegmentRecord) {
        val downloadCallback: () -> Unit = {
            openReport(segmentRecord)
        }
        withLogin() {
            // The level is parsed from the launch extra on each tap rather than cached.
            val level = MockLevel.from(levelName)
            // Unlike openReport, these parameters set the Report scene and also carry the record's
            // resource URL and version alongside its paper, examination and part identifiers.
            val qParams = QuestionParams(logicType = LogicTypes.MockSpecialTrain.type,
                sceneType = SceneTypes.Report.type,
                mockType = mockType.type,
                mockLevelType = level.type,
                paperId = segmentRecord.paperId,
                examinationId = segmentRecord.examinationId,
                segmentCode = segmentCode,
                part = segmentRecord.part,
                resourceUrl = segmentRecord.resourceUrl,
                resourceVersion = segmentRecord.version)

            // The completion lambda is empty, so nothing runs here after the helper is started.
            examinationHelper.startExamination(qParams) {}
        }
    }

    /**
     * Builds the same identifying parameters, without scene type or resource fields, and routes
     * straight to the report page through QuestionRouter instead of the examination helper.
     */
    private fun openReport(segmentRecord: SegmentRecord) {
        val level = MockLevel.from(levelName)

        val qParams = QuestionParams(
            logicType = LogicTypes.MockSpecialTrain.type,
            mockType = mockType.type,
            mockLevelType = level.type,
            paperId = segmentRecord.paperId,
            examinationId = segmentRecord.examinationId,
            segmentCode = segmentCode,
            part = segmentRecord.part
        )

        QuestionRouter.openReport(qParams)
    }
}
