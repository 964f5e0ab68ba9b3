/*
 * Shows one course's lessons in a two-column grid and sends a tapped lesson either to the practice
 * screen or to the video screen. The title, tab id and course id come from intent extras read in
 * initParams and are used for the top bar title, analytics, requests and the stop event. initData
 * and the lesson-list refresh event both call loadData, which fills the adapter from the view
 * model. A tap on a lesson runs through the login, resource-status and unlock checks. It then
 * opens a continue-or-restart dialog, or fetches the lesson detail, downloads its grammar resource
 * and then opens the video activity.
 */
package com.iflytek.clst.component_aicourse.main.lesson

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.component_aicourse.R
import com.iflytek.clst.component_aicourse.api.AICourseLessonList
import com.iflytek.clst.component_aicourse.databinding.AcActivityLessonListBinding
import com.iflytek.clst.component_aicourse.main.AICourseViewModel
import com.iflytek.clst.component_aicourse.task.GrammarResourceDownloadTask
import com.iflytek.clst.component_aicourse.utils.getGrammarResourceCode
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.ksf.component.BusKt
import com.iflytek.library_business.linkToVipStatus
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.extensions.dp2pxInt
import com.iflytek.library_business.extensions.withLogin
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.utils.toast
import com.iflytek.library_business.widget.CommonLoadingDialog
import com.iflytek.library_business.widget.GridSpacingItemDecoration
import com.iflytek.library_business.widget.exoplayer.VideoParams
import com.iflytek.clst.component_aicourse.api.GrammarResource
import com.jeremyliao.liveeventbus.LiveEventBus

class AcLessonListActivity : BaseActivity() {

    companion object {
        private const val TITLE = "title"
        private const val COURSE_ID = "course_id"

        /**
         * The tab id is written under a literal key instead of a constant, so initParams must read
         * the same "tab_id" string or the tab id falls back to 0.
         */
        fun startActivity(activity: Activity, title: String, tabId: Int, courseId: Int) {
            val intent = Intent(activity, AcLessonListActivity::class.java)
            intent.putExtra(TITLE, title)
            intent.putExtra("tab_id", tabId)
            intent.putExtra(COURSE_ID, courseId)
            activity.startActivity(intent)
        }
    }

    var mTitle: String = ""

    private var mTabId = 0

    private val mAdapter by lazy { AcLessonListAdapter() }

    private var mCourseId = 0
    private val mLoadingDialog by lazy { CommonLoadingDialog() }
    private val mViewModel by viewModels<AICourseViewModel>()
    private val mBinding by lazy { AcActivityLessonListBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // linkToVipStatus runs before super.onCreate. The loading state and the refresh-event
        // observer are set up after it.
        linkToVipStatus()
        super.onCreate(savedInstanceState)
        showLoading()
        receiveFreshMsg()
    }

    override fun initParams() {
        super.initParams()
        // A missing title extra becomes an empty string, and missing ids become 0. A course id of
        // 0 is still passed to the list request unchanged.
        mTitle = intent.getStringExtra(TITLE) ?: ""
        mTabId = intent.getIntExtra("tab_id", 0)
        mCourseId = intent.getIntExtra(COURSE_ID, 0)
    }

    override fun initView() {
        super.initView()
        setTopBarTitle(mTitle)
        mBinding.lessonsRv.apply {
            adapter = mAdapter
            layoutManager = GridLayoutManager(context, 2)
            addItemDecoration(
                GridSpacingItemDecoration(
                    spanCount = 2,
                    spacing = dp2pxInt(10f),
                    includeEdge = true
                )
            )
        }

        // The item is captured before withLogin, so every later lambda uses the lesson at the
        // tapped position.
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position)

            withLogin {
                Analysis.logEvent(
                    "stu_chinese_course_click", mapOf(
                        "lesson_title" to item.lesson_title,
                        "level_name" to mTitle
                    )
                )

                // The unlock check sits inside onResourceClicked, so a locked lesson only shows
                // its hint once the resource-status handler calls this block.
                item.resourceStatusTypes.onResourceClicked {
                    // Only lesson_unlock == 0 counts as locked. Any other value goes on to open
                    // the lesson.
                    if (item.lesson_unlock == 0) {
                        toast(R.string.ac_lesson_lock_hint)
                        return@onResourceClicked
                    }

                    // The right title is one-based. For example, position 0 gives "Lesson 1" and
                    // position 4 gives "Lesson 5".
                    val rightTitle = "Lesson ${position + 1}"

                    // A lesson with an unanswered exercise asks first. Continue resumes practice
                    // with the same title, while restart goes through the same fetch path as a
                    // lesson with no open exercise.
                    if (item.is_unanswered_exercise) {
                        MaterialDialog(this).show {
                            message(R.string.ac_dialog_unfinished_message)
                            cancelable(true)
                            this.positiveButton(
                                R.string.ac_dialog_continue,
                                click = {
                                    jumpToLessonPractice(item.lesson_id, rightTitle)
                                }
                            )
                            this.negativeButton(
                                R.string.ac_dialog_restart,
                                click = {
                                    fetchLessonResource(item.lesson_id, rightTitle, item.lesson_status == 2)
                                }
                            )
                        }
                    } else {
                        fetchLessonResource(item.lesson_id, rightTitle, item.lesson_status == 2)
                    }
                }
            }
        }

    }

    /**
     * 跳转答题
     * @param lessonId 作业id
     */
    fun jumpToLessonPractice(lessonId: Int, lessonTitle: String) {
        // A string refresh signal for the home course list is posted on the activity's lifecycle
        // scope before the answer screen opens.
        BusKt.busRoute.getOrCreate(String::class.java).post(lifecycleScope, "REFRESH_HOME_AICOURSE_LIST")
        QuestionRouter.openAnswer(
            QuestionParams(
                logicType = LogicTypes.AICoursePractice.type,
                homeworkName = lessonTitle, // 作业名称
                lessonId = lessonId.toString(),
                courseId = mCourseId.toString(),
                aiCourseFreeRefresh = true,
                handleBy = true
            )
        )
    }

    fun fetchLessonResource(lessonId: Int, lessonTitle: String, showRightTitle: Boolean) {
        mLoadingDialog.show(supportFragmentManager)
        // The loading dialog is dismissed on every result, success or failure, before the result
        // is inspected.
        mViewModel.fetchLessonDetailData(lessonId).observe(this) { result ->
            mLoadingDialog.dismiss()
            if (result is KResult.Success) {
                val videoUrl = result.data.video_part.video_url
                // A blank resource code from the grammar caption URL ends the flow with the same
                // network toast as a failed request, so the video screen never opens without a
                // code.
                val resourceCode = getGrammarResourceCode(result.data.video_part.grammar_caption_url)
                if (resourceCode.isNotBlank()) {
                    downloadResource(lessonTitle, result.data.lesson_title, lessonId, videoUrl, showRightTitle, GrammarResource(result.data.video_part.grammar_caption_url, resourceCode, 0))
                } else {
                    toast(R.string.base_str_check_net)
                }
            } else {
                toast(R.string.base_str_check_net)
            }
        }
    }

    private fun downloadResource(lessonTitle: String, lessonSubtitle: String, lessonId: Int, videoUrl: String, showRightTitle: Boolean, grammarResource: GrammarResource) {
        // The video activity is started only from the download task's completion callback, so it
        // gets the resource code after the download has run.
        GrammarResourceDownloadTask(this).start(grammarResource) {
            // The list item's "Lesson N" title and the detail response's lesson_title are passed
            // as the video screen's title and subtitle.
            AcLessonVideoActivity.startActivity(this@AcLessonListActivity, VideoParams(videoUrl, resourceCode = grammarResource.resourceCode, courseId = mCourseId.toString(), lessonId = lessonId.toString()), lessonTitle, lessonSubtitle, showRightTitle)
        }
    }

    override fun initData() {
        super.initData()
        loadData()
    }

    private fun loadData() {
        // Success replaces the whole adapter list and switches to the content view. Any other
        // KResult shows the error state and leaves the current list as it is.
        mViewModel.fetchCourseLessonListData(mCourseId).observe(this) {
            if (it is KResult.Success) {
                handleData(it.data)
                showContent(mBinding.root)
            } else {
                showError()
            }
        }
    }

    private fun handleData(data: AICourseLessonList) {
        mAdapter.setList(data.items)
    }

    /**
     * 刷新信息
     */
    private fun receiveFreshMsg() {
        // Every event on this key triggers a full reload of the lesson list for the same course
        // id.
        LiveEventBus.get("ac_msg_key_refresh_lesson_list", NoneParamsMsgEvent::class.java).observe(this) {
            loadData()
        }
    }

    override fun onStop() {
        super.onStop()
        // The tab id is posted on every stop, not only after a change. Observers of the
        // course-list key therefore learn which tab to refresh each time this screen leaves the
        // foreground.
        LiveEventBus.get("ac_msg_key_refresh_course_list", Int::class.java).post(mTabId)
    }

    override fun keepScreenOn(): Boolean {
        return false
    }

    override fun showTopBar(): Boolean {
        return true
    }

}
