/*
 * Shows the courses of one tab in a list. The tab id arrives as a fragment argument, the first
 * load waits for lazyInit, and refreshPage reloads the same tab. Each item's buttons run inside
 * withLogin and the course's onResourceClicked. The buttons open the lesson list, the diagnostic
 * test, its report, or the recommended practice. The report and recommend buttons show a hint
 * toast instead when the course's test button is gray.
 */
package com.iflytek.clst.component_aicourse.main.course

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.component_aicourse.R
import com.iflytek.clst.component_aicourse.api.AICourseApiEntity
import com.iflytek.clst.component_aicourse.databinding.AcFragmentAiCourseListBinding
import com.iflytek.clst.component_aicourse.main.AICourseViewModel
import com.iflytek.clst.component_aicourse.main.lesson.AcLessonListActivity
import com.iflytek.clst.component_aicourse.utils.OpenAnswerUtil
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.library_business.extensions.dp2px
import com.iflytek.library_business.extensions.withLogin
import com.iflytek.library_business.fragment.LazyLoadFragment
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.utils.toast
import com.iflytek.library_business.widget.SpaceVerticalDecoration

class AICourseListFragment : LazyLoadFragment() {

    companion object {
        const val TAB_ID = "tab_id"

        /**
         * The value stored under TAB_ID is later used as the tab id, both for fetching the courses
         * and for the lesson list.
         */
        fun newInstance(tabIndex: Int) = AICourseListFragment().also {
            it.arguments = Bundle().apply {
                putInt(TAB_ID, tabIndex)
            }
        }
    }

    /**
     * Stays 0 until initArguments reads the argument.
     */
    var mTabId = 0

    private val mAdapter by lazy { AICourseListAdapter() }
    /**
     * Inflated on first use and handed to showContent once the list has items.
     */
    private val mBinding by lazy { AcFragmentAiCourseListBinding.inflate(layoutInflater) }

    /**
     * Scoped to this fragment, so each tab fragment holds its own view model instance.
     */
    private val mViewModel by viewModels<AICourseViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading state stays until loadData shows the content, the empty state or an error.
        showLoading()
    }

    override fun initArguments() {
        super.initArguments()
        // A missing argument falls back to tab id 0.
        mTabId = arguments?.getInt(TAB_ID, 0) ?: 0
    }

    override fun initFragmentView() {
        super.initFragmentView()
        mBinding.aiCourseListRv.run {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(SpaceVerticalDecoration(dp2px(10f).toInt()))
            adapter = mAdapter
        }
        // Clicks are dispatched by the child view's id; ids not listed in the when block do
        // nothing.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val courseData = mAdapter.getItem(position)
            withLogin {
                courseData.resourceStatusTypes.onResourceClicked {
                    when (view.id) {
                        R.id.courseStartBt -> {

                            // The analytics index is the item's adapter position, sent as a
                            // string.
                            Analysis.logEvent(
                                eventId = "event_click_class",
                                eventAttributes = mapOf(
                                    "module" to "AI中文课",
                                    "name" to courseData.course_title,
                                    "index" to position.toString(),
                                    "id" to courseData.course_id.toString()
                                )
                            )

                            // The current tab id and the course id are passed to the lesson list.
                            AcLessonListActivity.startActivity(
                                activity as Activity,
                                courseData.course_title,
                                mTabId,
                                courseData.course_id
                            )
                        }

                        R.id.practise -> {
                            withLogin {
                                startPractise(this, courseData)
                            }
                        }

                        R.id.report -> {
                            // A gray test button means there is no report to show, so only a hint
                            // is given.
                            if (courseData.is_test_button_gray) {
                                R.string.ko_ai_no_practice_click_report_hint.toast()
                            } else {
                                QuestionRouter.openReport(
                                    QuestionParams(
                                        LogicTypes.AICourseTesting.type,
                                        courseId = courseData.course_id.toString(),
                                        needGoLiveReportWhenGiveUpClick = true
                                    )
                                )
                            }
                        }

                        R.id.recommend -> {
                            if (courseData.is_test_button_gray) {
                                R.string.ko_ai_no_practice_click_recommend_hint.toast()
                                // Returning from the onResourceClicked lambda skips the
                                // not-mastered check entirely.
                                return@onResourceClicked
                            }

                            // With zero not-mastered items there is nothing to recommend.
                            // Otherwise is_unanswered_recommend tells the utility whether an open
                            // attempt exists.
                            if (courseData.not_mastered_number == 0) {
                                R.string.ko_ai_no_recommend_lesson.toast()
                            } else {
                                OpenAnswerUtil.openAnswerWithRestartCheck(
                                    requireActivity(),
                                    courseData.is_unanswered_recommend,
                                    LogicTypes.AICourseRecommend.type,
                                    courseData.course_id
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /** The course's diagnostic test, asking first whether to continue an open attempt. */
    private fun startPractise(fragment: Fragment, course: AICourseApiEntity.Course) {
        // requireActivity throws if the fragment is not attached, so this must run while it is
        // attached.
        OpenAnswerUtil.openAnswerWithRestartCheck(
            fragment.requireActivity(), course.is_unanswered_test, LogicTypes.AICourseTesting.type, course.course_id
        )
    }

    /**
     * Loading waits until LazyLoadFragment calls lazyInit rather than starting in onViewCreated.
     */
    override fun lazyInit() {
        super.lazyInit()
        loadData()
    }

    override fun refreshPage() {
        super.refreshPage()
        loadData()
    }

    private fun loadData() {
        // The observer is bound to the view lifecycle, so results stop arriving after the view is
        // destroyed.
        mViewModel.fetchCurrentTabCourseListData(mTabId).observe(viewLifecycleOwner) { result ->
            if (result is KResult.Success) {
                val data = result.data
                handleData(data)
            } else {
                showError()
            }
        }
    }

    private fun handleData(data: AICourseApiEntity) {
        // An empty list shows the empty state and leaves the adapter's earlier items as they were.
        if (data.course_list.isEmpty()) {
            showEmpty()
        } else {
            // setList replaces the adapter's items instead of adding to them.
            mAdapter.setList(data.course_list)
            showContent(mBinding.root)
        }
    }
}
