/*
 * Shows one AI course tab as a horizontal lesson list and routes taps to answer screens, a report,
 * the course home or a grammar video. Each onResume asks the view model to load the course for
 * mAITab's tabId. Every click handler reads mAICourseData and does nothing while it is null.
 * Subclasses pass their own views to initAILessonRv and addAIRootClickEvent. A lesson tap is
 * checked for a lock, may ask whether to continue or restart, and on a fresh start fetches the
 * lesson detail, runs the grammar resource download task and then opens the grammar video route.
 */
package com.iflytek.clst.component_ko.main.home.coomontab

import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.iflytek.clst.component_ko.R
import com.iflytek.clst.component_ko.entity.AITab
import com.iflytek.clst.component_aicourse.api.GrammarResource
import com.iflytek.clst.component_ko.entity.HomeAICourseEntity
import com.iflytek.clst.component_ko.entity.HomeAILessonEntity
import com.iflytek.clst.component_ko.entity.PinyinItem
import com.iflytek.clst.component_ko.entity.SpecializedExercises
import com.iflytek.clst.component_ko.helper.CustomLinearSnapHelper
import com.iflytek.clst.component_aicourse.task.GrammarResourceDownloadTask
import com.iflytek.clst.component_ko.main.KoViewModel
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.ksf.component.getString as getResString
import com.iflytek.ksf.component.onClick
import com.iflytek.library_business.extensions.dp2pxInt
import com.iflytek.library_business.fragment.LazyLoadFragment
import com.iflytek.library_business.storage.SharedPreferenceStorage
import com.iflytek.library_business.utils.fail
import com.iflytek.library_business.utils.routeTo
import com.iflytek.library_business.utils.success
import com.iflytek.library_business.utils.toast
import com.iflytek.library_business.widget.CommonLoadingDialog
import com.iflytek.library_business.widget.exoplayer.VideoParams
import com.iflytek.library_business.widget.SpaceHorizontalDecoration
import android.widget.LinearLayout
import java.util.ArrayList

/*—— 韩 AI 教辅 Tab 页：AILessons + Exercise —— */
open class KoHomeCommonFragment : LazyLoadFragment() {

    /**
     * Extra keys under which downloadResource puts the lesson titles, the right-title flag and the
     * video parameters for the grammar video route.
     */
    companion object {
        private const val LESSON_TITLE: String = "lesson_title"
        private const val LESSON_SUBTITLE: String = "lesson_subtitle"
        private const val SHOW_RIGHT_TITLE: String = "show_right_title"
        private const val VIDEO_PARAMS: String = "video_params"
    }

    /**
     * The tab whose course is shown, defaulting to HSK1. Its tabId keys the load in onResume and
     * is saved as the course tab position before the course home opens.
     */
    var mAITab: AITab = AITab.HSK1
        protected set
    protected val mExerciseList: MutableList<SpecializedExercises> = ArrayList()
    protected val mPinyinItem: MutableList<PinyinItem> = ArrayList()
    protected val mAILessonAdapter: KoAICourseLessonAdapter by lazy { KoAICourseLessonAdapter() } //AILessonsAdapter

    protected val mExerciseAdapter: KoExerciseItemAdapter by lazy { KoExerciseItemAdapter() } //ExerciseAdapter

    protected val mViewModel: KoViewModel by viewModels<KoViewModel>()
    /**
     * Course data that this class only reads. Handlers return early while it is null, so taps made
     * before it is set are ignored.
     */
    protected var mAICourseData: HomeAICourseEntity? = null
    private val mLoadingDialog: CommonLoadingDialog by lazy { CommonLoadingDialog() }

    override fun initFragmentView() {
        super.initFragmentView()
        showLoading()
        initClickEvent()
    }

    override fun onResume() {
        super.onResume()
        // Loading on every resume, not once in initFragmentView, means returning from any screen
        // opened here asks for the course again.
        mViewModel.loadAICourseData(mAITab.tabId)
    }

    /*—— 初始化点击事件 ——*/
    open fun initClickEvent() {
        // The adapter position indexes lessonList, and getOrNull ignores a tap past its end. A
        // locked lesson only shows a hint and never reaches the dialog or the fetch.
        mAILessonAdapter.setOnItemClickListener { adapter, view, position ->
            val aiCourseData = mAICourseData ?: return@setOnItemClickListener
            val lesson = aiCourseData.lessonList.getOrNull(position) ?: return@setOnItemClickListener
            if (lesson.lessonLocked) {
                toast(R.string.ac_lesson_lock_hint)
                return@setOnItemClickListener
            }
            startLessonPractice(position, aiCourseData.courseId, lesson)
        }
    }

    /*—— Tab ——*/
    protected fun addAIRootClickEvent(
        continueStudyRoot: LinearLayout,
        diagnosticTestRoot: LinearLayout,
        aiRecommendationRoot: LinearLayout,
        studyReportRoot: LinearLayout
    ) {
        continueStudyRoot.onClick{
            // Stored before routing so the course home can start on this tab's position.
            SharedPreferenceStorage.acTabPosition = mAITab.tabId
            routeTo("/ai_course_a/home")
        }
        diagnosticTestRoot.onClick{
            val data = mAICourseData ?: return@onClick
            // An unfinished test goes through the continue-or-restart dialog; otherwise the test
            // opens at once with restart set to true.
            openAnswerWithRestartCheck(data.unfinishedTest, LogicTypes.AICourseTesting.type, data.courseId)
        }
        aiRecommendationRoot.onClick {
            val data = mAICourseData ?: return@onClick
            // The never-finished check runs first, so neverFinishedTest true with a
            // recommendLessonCount of 5 still gets the practice hint. A count of exactly 0 gets
            // the no-recommendation hint.
            if (data.neverFinishedTest == true) {
                toast(R.string.ko_ai_no_practice_click_recommend_hint)
                return@onClick
            }
            if (data.recommendLessonCount == 0) {
                toast(R.string.ko_ai_no_recommend_lesson)
                return@onClick
            }
            openAnswerWithRestartCheck(data.unfinishedRecommend, LogicTypes.AICourseRecommend.type, data.courseId)
        }
        studyReportRoot.onClick{
            val data = mAICourseData ?: return@onClick
            // The report uses the testing logic type and stays blocked until a test has been
            // finished.
            if (data.neverFinishedTest) {
                toast(R.string.ko_ai_no_practice_click_report_hint)
                return@onClick
            }
            QuestionRouter.openReport(
                QuestionParams(
                    logicType = LogicTypes.AICourseTesting.type,
                    courseId = data.courseId.toString(),
                    handleBy = true,
                )
            )
        }

    }
    /*—— 初始化Lesson列表 ——*/
    protected fun initAILessonRv(recyclerView: RecyclerView) { //RecyclerView
        // The tab pages keep their binding when the pager re-adds them: a list already set up keeps its snap helper.
        if (recyclerView.adapter != null) return
        recyclerView.adapter = mAILessonAdapter
        recyclerView.layoutManager =
            LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.addItemDecoration(SpaceHorizontalDecoration((18f).dp2pxInt()))
        // onInterceptTouchEvent returns false, so the list still handles every event itself; the
        // listener only asks the parent not to take over the gesture.
        recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // 横向列表滑动时阻止父容器拦截
                rv.parent?.requestDisallowInterceptTouchEvent(true)
                return false
            }
        })
        val snapHelper = CustomLinearSnapHelper(recyclerView)
        snapHelper.attachToRecyclerView(recyclerView)
    }

    /*—— LessonDetail ——*/
    private fun startLessonPractice(position: Int, courseId: Int, lesson: HomeAILessonEntity) {
        // The title is one-based: position 0 becomes "Lesson 1".
        val lessonTitle = "Lesson ${position + 1}"
        if (lesson.lessonUnfinished) {
            // Continue skips the detail fetch and the download and reopens practice directly.
            // Restart takes the same path as a lesson that was never started.
            restartDialog({
                jumpToLessonPractice(courseId, lesson.lessonId, lessonTitle)
            }, {
                // showRightTitle is true only when lessonStatus equals 2.
                fetchLessonResource(
                    courseId, lesson.lessonId, lessonTitle, lesson.lessonStatus == 2
                )
            })
        } else {
            fetchLessonResource(
                courseId, lesson.lessonId, lessonTitle, lesson.lessonStatus == 2
            )
        }

    }

    /*—— 请求课程详情数据 ——*/
    private fun fetchLessonResource(
        courseId: Int,
        lessonId: Int,
        lessonTitle: String,
        showRightTitle: Boolean
    ) {
        // The loading dialog goes up before the request and is hidden on any emitted result,
        // before either the success or the failure branch runs.
        mLoadingDialog.show(childFragmentManager)
        val result = mViewModel.fetchLessonDetailData(lessonId)
        result.observe(this) {
            mLoadingDialog.hideDialog()
            // Only a successful detail supplies the lesson name, video URL and grammar resource
            // that the download and the video screen need.
            it.success { detail ->
                downloadResource(
                    requireActivity(),
                    courseId,
                    lessonTitle,
                    detail.lessonName,
                    lessonId,
                    detail.videoUrl,
                    showRightTitle,
                    detail.grammarResource
                )
            }
            it.fail { }
        }
    }

    /**
     * Returns false while the dialog is waiting for a choice and true when the answer screen
     * opened immediately.
     */
    private fun openAnswerWithRestartCheck(
        unfinished: Boolean,
        logicType: String,
        courseId: Int
    ): Boolean {
        fun jumpAction(restart: Boolean) {
            // Only the testing and recommend types get a title; any other logic type opens with an
            // empty title.
            val gameTitle = when (logicType) {
                LogicTypes.AICourseTesting.type -> getResString(R.string.ac_testing_title)
                LogicTypes.AICourseRecommend.type -> getResString(R.string.ac_ai_recommend_title)
                else -> ""
            }
            QuestionRouter.openAnswer(
                QuestionParams(
                    logicType = logicType,
                    topTitle = gameTitle,
                    restart = restart,
                    handleBy = true,
                    courseId = courseId.toString(),
                )
            )
        }
        // If the item is unfinished, continue maps to restart false and restart maps to restart
        // true. A finished item always opens with restart true.
        return if (unfinished) {
            restartDialog({
                jumpAction(false)
            }, {
                jumpAction(true)
            })
            false
        } else {
            jumpAction(true)
            true
        }

    }

    private fun restartDialog(
        continueAction: () -> Unit,
        restartAction: () -> Unit
    ) {
        // Because the dialog is cancelable, dismissing it runs neither action and nothing opens.
        MaterialDialog(requireContext()).show {
            message(R.string.ac_dialog_unfinished_message)
            cancelable(true)
            positiveButton(R.string.ac_dialog_continue, click = { continueAction() })
            negativeButton(R.string.ac_dialog_restart, click = { restartAction() })
        }
    }

    private fun jumpToLessonPractice(courseId: Int, lessonId: Int, lessonTitle: String) {
        // Practice opens with restart set to false because only the continue choice reaches this
        // path.
        QuestionRouter.openAnswer(
            QuestionParams(
                LogicTypes.AICoursePractice.type,
                topTitle = lessonTitle,
                courseId = courseId.toString(),
                lessonId = lessonId.toString(),
                restart = false,
                handleBy = true
            )
        )
    }

    /*—— 语法练习资源下载 ——*/
    private fun downloadResource(
        activity: FragmentActivity,
        courseId: Int,
        lessonTitle: String,
        lessonSubtitle: String,
        lessonId: Int,
        videoUrl: String,
        showRightTitle: Boolean,
        grammarResource: GrammarResource
    ) {
        (activity as? AppCompatActivity)?.let {
            // The download runs only for an AppCompatActivity; any other activity gets no download
            // and no navigation. Navigation sits in the lambda handed to start, so it happens only
            // when the task invokes that lambda.
            GrammarResourceDownloadTask(it).start(
                grammarResource
            ) {
                ARouter.getInstance().build("/component_ko/grammar_video")
                    .withString(LESSON_TITLE, lessonTitle)
                    .withString(LESSON_SUBTITLE, lessonSubtitle)
                    .withBoolean(SHOW_RIGHT_TITLE, showRightTitle)
                    .withParcelable(VIDEO_PARAMS, VideoParams(videoUrl, resourceCode = grammarResource.resourceCode, courseId = courseId.toString(), lessonId = lessonId.toString()))
                    .navigation()
            }
        }
    }

    /*—— 获取语法练习资源code ——*/
    private fun String.getGrammarResourceCode(): String {
        return if (this.contains("/")) {
            val fileName = this.split("/").last()
            if (fileName.contains(".")) {
                fileName.split(".")[0]
            } else ""
        } else ""
    }
}
