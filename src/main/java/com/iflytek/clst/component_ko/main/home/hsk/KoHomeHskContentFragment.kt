/*
 * Shows one HSK level's home tab: AI-course progress, a grid of skill exercises and a mock exam
 * card, and routes taps to the matching screens. Arguments fix the level tab and whether writing
 * is offered, and they fill the exercise list before the views are set up. Data comes in through
 * observers on the fragment's own and the activity's view models. Those observers store the
 * current study plan and mock paper, and the click handlers later read these fields to decide
 * where to navigate.
 */
package com.iflytek.clst.component_ko.main.home.hsk

import android.os.Bundle
import android.view.Gravity
import androidx.recyclerview.widget.GridLayoutManager
import com.iflytek.clst.component_ko.R as KoR
import com.iflytek.clst.component_ko.databinding.KoFragmentHskContetntBinding
import com.iflytek.clst.component_ko.entity.AITab
import com.iflytek.clst.component_ko.entity.HomeAICourseEntity
import com.iflytek.clst.hsk.exam.entity.PaperEntity
import com.iflytek.clst.component_ko.entity.SpecializedExercises
import com.iflytek.clst.component_ko.entity.SuWordStudyPlanEntity
import com.iflytek.clst.question.ResourceDownloader
import com.iflytek.clst.component_ko.main.KoViewModel
import com.iflytek.clst.component_ko.main.home.coomontab.KoHomeCommonFragment
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.MockTypes
import com.iflytek.clst.question.QuestionLangEntity
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.question.examination.ExaminationHelper
import com.iflytek.clst.question.examination.MarkStatusTypes
import com.iflytek.ksf.component.activityViewModelOf
import com.iflytek.ksf.component.color
import com.iflytek.ksf.component.lazyNoLeak
import com.iflytek.ksf.component.onClick
import com.iflytek.ksf.component.string
import com.iflytek.library_business.extensions.dp2pxInt
import com.iflytek.library_business.utils.debugToast
import com.iflytek.library_business.utils.fail
import com.iflytek.library_business.utils.loadImageWithUrl
import com.iflytek.library_business.utils.routeTo
import com.iflytek.library_business.utils.success
import com.iflytek.library_business.utils.JsonParser
import com.iflytek.library_business.widget.GridSpacingItemDecoration
import kotlin.properties.Delegates
import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView

class KoHomeHskContentFragment: KoHomeCommonFragment() {

    private val mBinding by lazy{KoFragmentHskContetntBinding.inflate(layoutInflater)}

    /**
     * Created on first use, which binds the badge to the recommendation view; the binding must
     * exist by then.
     */
    private val mRecommendBadge: Badge by lazy { initMsgBadge() }

    private val resourceManager by lazy { ResourceDownloader() }

    /**
     * Null until the activity's plan list has a plan at this tab's level; this decides which
     * vocabulary screen opens.
     */
    private var mCurrentPlan: SuWordStudyPlanEntity? = null

    override fun initFragmentView() {
        super.initFragmentView()
        initView()
        initClickEvent()
    }

    companion object{
        private const val AI_TAB_ID = "ai_tab_id"
        private const val CURRENT_LEVEL = "current_level"
        private const val ITEM_WRITING = "ITEM_WRITING"
        private const val KEY_ICON_URL = "KEY_ICON_URL"
        private const val KEY_LEVEL = "KEY_LEVEL"
        private const val KEY_SEGMENT_CODE = "KEY_SEGMENT_CODE"
        private const val MOCK_TYPE = "MOCK_TYPE"
        private const val PLAN_ID = "plan_id"
        private const val PLAN_NAME = "plan_name"

        /**
         * A missing bundle later falls back to tab id 0 with writing included.
         */
        fun newInstance(tabId: Int, hasWriting: Boolean): KoHomeHskContentFragment {
            return KoHomeHskContentFragment().apply {
                arguments = Bundle().apply {
                    putInt(AI_TAB_ID, tabId)
                    putBoolean(ITEM_WRITING, hasWriting)
                }
            }
        }
    }

    override fun initArguments() {
        super.initArguments()
        // Observers are registered before mAITab is assigned just below. Their callbacks filter by
        // mAITab, so they depend on being delivered after this method returns.
        initObserver()
        // 初始tab
        mAITab = AITab.from(arguments?.getInt(AI_TAB_ID) ?: 0)
        // 专项内容
        val hasWriting = arguments?.getBoolean(ITEM_WRITING) ?: true
        // The list is cleared first so a repeated call does not duplicate items. Writing is
        // appended last, so the grid holds three or four cells.
        mExerciseList.clear()
        mExerciseList.addAll(listOf(
            SpecializedExercises.Vocabulary,
            SpecializedExercises.Listening,
            SpecializedExercises.Reading
        ))
        if (hasWriting) {
            mExerciseList.add(SpecializedExercises.Writing)
        }
        mExerciseAdapter.setNewInstance(mExerciseList)
    }

    private val mActivityViewModel by activityViewModelOf<KoViewModel>()

    /**
     * Assigning any non-null paper redraws the mock card at once. Assigning null leaves the card
     * as it was.
     */
    private var mCurrentMockPaper: PaperEntity? by Delegates.observable(null) { _, _, newPaper ->
        newPaper?.let { updateMockPaper(it) }
    }

    private fun initView() {
        val koAiCourseLessonRv = mBinding.aiCourseRoot.aiCourseLessonRv
        initAILessonRv(koAiCourseLessonRv)

        val exerciseItemRv = mBinding.exerciseItemRv
        exerciseItemRv.apply {
            adapter = mExerciseAdapter
            // 2.设置布局管理器
            layoutManager = GridLayoutManager(requireContext(), 4)
            // Span count 4 matches the layout manager's columns, so the 12dp gap is computed per
            // column.
            addItemDecoration(GridSpacingItemDecoration(4, dp2pxInt(12f), false))
        }
    }

    override fun initClickEvent() {
        super.initClickEvent()
        mExerciseAdapter.setOnItemClickListener { _, _, position ->
            val item = mExerciseList.getOrNull(position) ?: return@setOnItemClickListener
            when (item) {
                SpecializedExercises.Vocabulary -> {
                    // If a plan for this level exists, its id and name open the memorise screen.
                    // Otherwise the plan-selection screen opens with the level number.
                    mCurrentPlan?.let { plan ->
                        routeTo("/skill_up_a/su_word_remember") {
                            putInt(PLAN_ID, plan.plan_id)
                            putString(PLAN_NAME, plan.name)
                        }
                    } ?: run {
                        routeTo("/skill_up_a/su_word_plan") { putInt(CURRENT_LEVEL, mAITab.levelNumber) }
                    }
                }
                SpecializedExercises.Listening -> {
                        // Listening, Reading and Writing open the same segment screen and differ
                        // only in the segment code.
                        routeTo("/hsk_a/hsk_segment") {
                            putString(KEY_LEVEL, mAITab.levelName)
                            putString(MOCK_TYPE, MockTypes.HSK.type)
                            putString(KEY_SEGMENT_CODE, SpecializedExercises.Listening.code)
                        }
                }
                SpecializedExercises.Reading -> {
                        routeTo("/hsk_a/hsk_segment") {
                            putString(KEY_LEVEL, mAITab.levelName)
                            putString(MOCK_TYPE, MockTypes.HSK.type)
                            putString(KEY_SEGMENT_CODE, SpecializedExercises.Reading.code)
                        }
                }
                SpecializedExercises.Writing -> {
                        routeTo("/hsk_a/hsk_segment") {
                            putString(KEY_LEVEL, mAITab.levelName)
                            putString(MOCK_TYPE, MockTypes.HSK.type)
                            putString(KEY_SEGMENT_CODE, SpecializedExercises.Writing.code)
                        }
                }
                else -> debugToast("Error Item")
            }
        }
        mBinding.aiCourseRoot.apply {
            addAIRootClickEvent(continueStudyRoot, diagnosticTestRoot, aiRecommendationRoot,studyReportRoot)
        }
        mBinding.viewAllTv.onClick {
            KoHomeHskViewAllActivity.startActivity(requireActivity(), mAITab.levelName)
        }
        mBinding.mockTestRoot.onClick {
            // Does nothing until a paper for this level has arrived.
            mCurrentMockPaper?.let { startExam(it) }
        }
    }

    private fun initObserver() {
        mViewModel.aiCourseData.observe(this) { result ->
            result.success { handleAICourseData(it) }
            result.fail { showError(mBinding.root) }
        }
        mActivityViewModel.wordStudyPlanList.observe(this) { plans ->
            mCurrentPlan = plans.firstOrNull { plan -> plan.level == mAITab.levelNumber }
        }
        mActivityViewModel.paperList.observe(this) { papers ->
            handleMockPaperData(papers)
        }
    }


    private fun handleMockPaperData(data: List<PaperEntity>) {
        val currentPapers = data.filter { paper -> paper.levelName == mAITab.levelName }
        // An empty match keeps the previously shown paper instead of clearing the card.
        if (currentPapers.isNotEmpty()) {
            mCurrentMockPaper = currentPapers.first()
        }
    }

    private fun updateMockPaper(paper: PaperEntity) {
        paper.iconUrl?.let { url ->
            loadImageWithUrl(requireContext(), url, mBinding.mockTestCoverIv)
        }
        // 名称
        paper.nameTrans?.let { nameTrans ->
            val langEntity = if (nameTrans.isBlank()) null
            else JsonParser.gson.fromJson(nameTrans, QuestionLangEntity::class.java)
            // Uses the paper's name when nameTrans is blank or its parsed text is blank. If
            // nameTrans is null, the name view is not touched.
            val name = langEntity?.text()?.takeIf { it.isNotBlank() } ?: paper.name
            mBinding.mockTestNameTv.text = name
        }
        // 分数：模考分数 / 试卷满分
        val score = KoR.string.ko_total_score.string() +
                ": ${paper.emulateScoreTotal?.toInt() ?: 0} / ${paper.scoreFull?.toInt() ?: 0}"
        mBinding.mockTestScoreTv.text = score
    }

    private fun handleAICourseData(data: HomeAICourseEntity) {
        with(mBinding.aiCourseRoot) {
            // 进度：已学习课程 / 课程总数
            val total = data.lessonList.size.coerceAtLeast(1)
            // Only lessons with status 2 count as done. For example, 3 of 8 gives 37.5, which the
            // text and the bar show as 37 after truncation.
            val progress = data.lessonList.count{ it.lessonStatus == 2}.toDouble()/total.toDouble()*100
            studyProgressTv.text = "${progress.toInt()}%"
            studyProgressBar.progress = progress.toInt()

            // Reading the badge here is what first creates it.
            mRecommendBadge.setBadgeNumber(data.recommendLessonCount) // 推荐课程数量
        }
        // The data is stored and the list is filled before the content state is shown.
        mAICourseData = data
        mAILessonAdapter.setList(data.lessonList)
        showContent(mBinding.root)
    }

    private fun initMsgBadge(): Badge {
        //消息
        val rtvMsg = QBadgeView(requireContext())
            .bindTarget(mBinding.aiCourseRoot.aiRecommendationRoot)
        rtvMsg.setBadgeTextSize(8f, true)
        rtvMsg.setBadgePadding(3f, true)
        rtvMsg.setGravityOffset(0f, 0f, false)
        // Pins the badge to the top end corner of the target with no extra offset.
        rtvMsg.setBadgeGravity(Gravity.END or Gravity.TOP)
        rtvMsg.setBadgeBackgroundColor(KoR.color.ko_paper_unfinished.color)
        return rtvMsg
    }

    private fun startExam(item: PaperEntity) {
        // Builds a mock-simulation request from the paper. A null resource URL becomes an empty
        // string, and a non-numeric version string becomes 0.
        val paramsParams = QuestionParams(
            logicType = LogicTypes.MockSimulate.type,
            sceneType = SceneTypes.UnKnow.type,
            mockLevelType = mAITab.levelName,
            endTime = item.timeFull,
            mockType = MockTypes.HSK.type,
            paperId = item.paperId.toString(),
            emulatePaperStatus = item.emulatePaperStatus.toString(),
            markStatus = MarkStatusTypes.None.type,
            resourceUrl = item.resourceUrl ?: "",
            resourceVersion = item.version.toIntOrNull() ?: 0
        )
        // The completion callback is empty, so nothing here changes when the exam ends.
        examinationHelper.startExamination(paramsParams) { }
    }

    /**
     * Built lazily on the first exam start, so declaring it after startExam is fine.
     */
    private val examinationHelper by lazyNoLeak { ExaminationHelper(this) }
}
