/*
 * Shows a paged list of class practice exercises and opens the chosen one. The list is loaded on
 * first lazy init, on swipe-to-refresh and on a bus refresh event, and more is loaded when the
 * list is scrolled to its end. Tapping an item hands its record and exercise ids to the view
 * model. Each successful exerciseInfo result downloads that exercise's zip and then opens either
 * its report or its answer screen. invalidate renders the Mavericks state into the refresh
 * spinner, the list and the empty view.
 */
package com.iflytek.clst.component_ko.main.classroom.homework

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.blankj.utilcode.util.ToastUtils
import com.iflytek.clst.component_ko.R
import com.iflytek.clst.component_ko.databinding.KoFragmentCcPracticeBinding
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.clst.question.ResourceDownloader
import com.iflytek.clst.question.ResourceReader
import com.iflytek.clst.question.SceneTypes
import com.iflytek.library_business.fragment.LazyLoadFragment
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.net.KResult
import com.jeremyliao.liveeventbus.LiveEventBus

class ClassPracticeFragment : LazyLoadFragment(), MavericksView {

    companion object {
        fun newInstance(): ClassPracticeFragment {
            return ClassPracticeFragment()
        }
    }

    /**
     * Fragment-scoped Mavericks view model: its state drives invalidate, and its exerciseInfo
     * LiveData drives the download and navigation.
     */
    private val viewModel: ClassPracticeViewModel by fragmentViewModel()

    /**
     * Inflated on first access and then kept in the field, so the same views are reused if
     * onCreateView runs again.
     */
    private val mBinding by lazy { KoFragmentCcPracticeBinding.inflate(layoutInflater) }

    private val adapter by lazy { PracticeAdapter() }

    private val resourceManager by lazy { ResourceDownloader() }

    /**
     * Starts the first list load when the base class triggers lazy initialization.
     */
    override fun lazyInit() {
        super.lazyInit()
        viewModel.refresh()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val root = mBinding.root
        // The binding root goes to showContent, but the view returned at the end is the one from
        // super.onCreateView.
        showContent(root)

        // Any result other than KResult.Success shows the error state. A success downloads
        // data.zip_url under "/class_practice" keyed by data.id, and navigation waits for the
        // download callback.
        viewModel.exerciseInfo.observe(viewLifecycleOwner) {
            if (it is KResult.Success) {
                resourceManager.startDownload(
                    requireActivity(),
                    it.data.zip_url,
                    "/class_practice",
                    it.data.id,
                    0
                ) {
                    // isItemCompleted is read when the download finishes, not when the result
                    // arrives. True opens the report and false opens the answer screen.
                    if (viewModel.isItemCompleted) {
                        QuestionRouter.openReport(
                            QuestionParams(
                                logicType = LogicTypes.ClassRoomExercise.type,
                                sceneType = SceneTypes.Report.type,
                                dirPath = ResourceReader.getResDir(
                                    "/class_practice",
                                    it.data.id
                                ).absolutePath,
                                resourceId = it.data.id,
                                topTitle = it.data.title,
                                recordId = viewModel.recordId.value,
                                exerciseId = viewModel.exerciseId,
                                fileName = "${it.data.id}/${it.data.id}.json",
                                exercise_duration = it.data.remain_time,
                                questionTypeCode = QuestionRouter.getQuestionTypeCodeByResourceCode(it.data.id)
                            )
                        )
                    } else {
                        // Same parameters as the report branch except sceneType. For an id "abc",
                        // fileName is "abc/abc.json" inside that id's resource directory.
                        QuestionRouter.openAnswer(
                            QuestionParams(
                                logicType = LogicTypes.ClassRoomExercise.type,
                                sceneType = SceneTypes.Answer.type,
                                dirPath = ResourceReader.getResDir(
                                    "/class_practice",
                                    it.data.id
                                ).absolutePath,
                                resourceId = it.data.id,
                                topTitle = it.data.title,
                                recordId = viewModel.recordId.value,
                                exerciseId = viewModel.exerciseId,
                                fileName = "${it.data.id}/${it.data.id}.json",
                                exercise_duration = it.data.remain_time,
                                questionTypeCode = QuestionRouter.getQuestionTypeCodeByResourceCode(it.data.id)
                            )
                        )
                    }

                }

            } else {
                showError()
            }

        }

        mBinding.recyclerView.adapter = adapter
        mBinding.swipeRefresh.setOnRefreshListener {
            viewModel.refresh()
        }
        // The binding is retained across view recreation, so the RecyclerView can already hold a
        // listener from an earlier view. Clearing it first stops duplicate loadMore calls.
        mBinding.recyclerView.clearOnScrollListeners()
        mBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager
                // The RecyclerView's layout manager must be a LinearLayoutManager, or this cast
                // throws on the first scroll.
                val linearLayoutManager = layoutManager as LinearLayoutManager
                val visibleItemCount = linearLayoutManager.childCount
                val totalItemCount = linearLayoutManager.itemCount
                val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                // For example, 5 visible children starting at position 15 of 20 items gives 5 + 15
                // >= 20, so more is loaded. Position -1 means no visible item, and the second
                // check rejects it. loadMore runs on every scroll callback while this holds.
                if (visibleItemCount + firstVisibleItemPosition >= totalItemCount
                    && firstVisibleItemPosition >= 0
                ) { //滑到底部
                    viewModel.loadMore()
                }
            }
        })
        adapter.setExerciseItemClick(object : PracticeAdapter.ExerciseItemClick {
            override fun onItemClickListener(position: Int, data: ItemWrapper, view: View) {
                data.data?.let {
                    // Items without a record_id ignore taps. An ended item must have status 1, or
                    // a toast is shown instead; one in progress opens its answers (or its report once answered).
                    if(it.record_id.isNotEmpty()) {
                        // data.data is the same object as it. Status 1 is the only status that
                        // lets an expired item through.
                        if(data.data!!.status != 1 && data.isExpired){
                            ToastUtils.showShort(getString(R.string.ko_no_report_toast))
                            return
                        }
                        // The third argument is true only when status is 1.
                        viewModel.setRecordId(it.record_id, it.exercise_id, if (it.status == 1) true else false)
                    }
                }

            }

        })

        // This is bound to the view's lifecycle. Any posted refresh
        // event reloads the list from the start.
        LiveEventBus.get("tb_msg_key_fresh_exercise_list", NoneParamsMsgEvent::class.java).observe(viewLifecycleOwner, Observer {
            // Reloads the list from the start, the same call the swipe gesture makes.
            viewModel.refresh()
        })
        return view
    }

    /**
     * Called by Mavericks on state changes and reads the current state with withState.
     */
    override fun invalidate() = withState(viewModel) { state ->
        mBinding.run {
            // The spinner shows only during AsyncState.Refreshing, so loading more does not show
            // it.
            swipeRefresh.isRefreshing = state.asyncState == AsyncState.Refreshing
            adapter.submitList(state.list)
            // The empty view is shown only for AsyncState.Empty and is hidden in every other
            // state.
            emptyView.root.visibility = if (state.asyncState == AsyncState.Empty) View.VISIBLE else View.GONE
        }
    }
}
