/*
 * Shows the learner's unfinished homework as a vertical list, with an empty layout when there is
 * none. lazyInit and refreshPage each ask KoViewModel to reload. The observer set up in
 * initArguments turns each successful response into HomeworkItemEntity rows. Those rows are stored
 * in mShowHwList and handed to KoCCHomeworkListAdapter. A row click sends back an adapter
 * position, which is looked up in that same list to route to the detail screen by homework id.
 */
package com.iflytek.clst.component_ko.main.classroom.homework

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.iflytek.clst.component_ko.databinding.KoFragmentCcHomeworkBinding
import com.iflytek.clst.component_ko.entity.HomeworkItemEntity
import com.iflytek.clst.component_ko.entity.HwPreviewListApiEntity
import com.iflytek.clst.component_ko.main.KoViewModel
import com.iflytek.ksf.component.onClick
import com.iflytek.library_business.extensions.dp2px
import com.iflytek.library_business.fragment.LazyLoadFragment
import com.iflytek.library_business.utils.fail
import com.iflytek.library_business.utils.routeTo
import com.iflytek.library_business.utils.success
import com.iflytek.library_business.widget.SpaceVerticalDecoration

class KoCCHomeworkFragment : LazyLoadFragment() {
    private val mBinding: KoFragmentCcHomeworkBinding by lazy {
        KoFragmentCcHomeworkBinding.inflate(layoutInflater)
    }

    private val mHomeworkAdapter: KoCCHomeworkListAdapter by lazy {
        KoCCHomeworkListAdapter()
    }

    /**
     * Keeps the rows in the order given to the adapter, so a click position indexes straight into
     * it; handleData clears and rebuilds it on every successful response.
     */
    private val mShowHwList: MutableList<HomeworkItemEntity> = mutableListOf()

    private val mViewModel: KoViewModel by viewModels()

    override fun initFragmentView() {
        super.initFragmentView()
        mBinding.homeworkRv.run {
            adapter = mHomeworkAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // The decoration spaces rows 16 dp apart; dp2px converts that to pixels for the
            // current screen density.
            addItemDecoration(SpaceVerticalDecoration(16.dp2px().toInt()))
        }

        initClickEvent()
    }

    override fun initArguments() {
        super.initArguments()

        // Only observation starts here; the data request itself is made from lazyInit and
        // refreshPage.
        initObserver()
    }

    /**
     * The row handler uses getOrNull because the position can be RecyclerView.NO_POSITION (-1) or
     * past the end after a reload; in that case no route is opened.
     */
    private fun initClickEvent() {
        mBinding.viewAllTv.onClick {
            KoCCAllHomeworkActivity.startActivity(requireActivity())
        }

        // 作业点击事件
        mHomeworkAdapter.startClickAction = { position ->
            mShowHwList.getOrNull(position)?.let { homework ->
                routeTo("/homework_a/homework_detail") {
                    putInt(HOMEWORK_ID, homework.homeworkId)
                }
            }
        }
    }

    private fun initObserver() {
        // The observer is bound to this fragment's lifecycle. On failure the previous rows stay as
        // they were, and only the content view is shown.
        mViewModel.unFinishedHwList.observe(this) { response ->
            success(response) {
                handleData(it)
            }
            fail(response) {
                showContent(mBinding.root)
            }
        }
    }

    private fun handleData(data: HwPreviewListApiEntity) {
        mShowHwList.clear()
        // Flags come from two 0/1 fields; for example is_finished = 0, is_expired = 1 gives
        // notSubmitted false, submitted false, expired true. homeworkStatus keeps the raw
        // is_finished value, which the adapter compares against 2 and 3.
        data.tasks.forEach { task ->
            mShowHwList.add(HomeworkItemEntity(
                homeworkId = task.homework_id,
                homeworkName = task.homework_title,
                teacherName = task.send_source,
                openTime = task.publish_at,
                closeTime = task.closing_at,
                notSubmitted = (task.is_finished == 0) && (task.is_expired == 0),
                submitted = (task.is_finished == 1),
                expired = (task.is_expired == 1),
                finishedCount = task.complete_count,
                totalScore = task.total_score,
                homeworkType = task.homeworkType,
                homeworkStatus = task.is_finished
            ))
        }
        mHomeworkAdapter.setList(mShowHwList)
        // 列表隐藏和空布局隐藏处理
        mBinding.homeworkRv.isVisible = mShowHwList.isNotEmpty()
        mBinding.homeworkEmptyRoot.root.isVisible = mShowHwList.isEmpty()

        showContent(mBinding.root)
    }

    override fun lazyInit() {
        super.lazyInit()
        // First real load, run when the lazy-load base fragment decides the page is being shown.
        mViewModel.updateHomeworkData()
    }

    override fun refreshPage() {
        super.refreshPage()
        // Reload on refresh; the result arrives through the same observer, so handleData replaces
        // the whole list.
        mViewModel.updateHomeworkData()
    }

    companion object {
        const val HOMEWORK_ID = "homework_id"

        fun newInstance(): KoCCHomeworkFragment = KoCCHomeworkFragment()
            .apply {
                // An empty argument bundle; this fragment reads no arguments from it.
                arguments = Bundle()
            }
    }
}
