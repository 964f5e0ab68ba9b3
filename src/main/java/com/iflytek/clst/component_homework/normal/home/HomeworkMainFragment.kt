/*
 * Shows the user's homework in two tabs, unfinished and finished, as a RecyclerView list fed by
 * HwHomeViewModel. View creation, tab selection, becoming visible again, the retry button and the
 * refresh event from the bus all go through load. load fetches the list for the current tab, keeps
 * only one observed LiveData at a time, and drops answers meant for a tab that is no longer
 * selected. Tapping a row opens that homework's preview detail.
 */
package com.iflytek.clst.component_homework.normal.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.iflytek.clst.component_homework.R
import com.iflytek.clst.component_homework.databinding.HwFragmentHomeworkMainBinding
import com.iflytek.clst.component_homework.normal.home.detail.HwPreviewDetailActivity
import com.iflytek.clst.component_homework.normal.utils.HwInjectUtils
import com.iflytek.library_business.fragment.BaseFragment
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.net.KResult
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * The homework tab: the user's homework to do and the finished (or closed) ones, each with its
 * progress; a row opens the homework's topics.
 */
class HomeworkMainFragment : BaseFragment() {

    /**
     * Created in onCreate, before onCreateView and load use it.
     */
    private lateinit var mViewModel: HwHomeViewModel
    private lateinit var mBinding: HwFragmentHomeworkMainBinding
    /**
     * True while the tab at position 1 is selected; load reads it to pick which list to fetch.
     */
    private var mFinished = false
    /**
     * The list that load last observed, kept so the next load can detach its observer first.
     */
    private var mObservedList: LiveData<*>? = null

    private val mAdapter = object : BaseQuickAdapter<HwListItemEntity, BaseViewHolder>(R.layout.hw_item_homework) {
        override fun convert(holder: BaseViewHolder, item: HwListItemEntity) {
            holder.setText(R.id.hwTitleTv, item.homework_title)
            holder.setText(R.id.hwSourceTv, getString(R.string.hw_sendsource) + "：" + item.send_source)
            holder.setText(R.id.hwTimeTv, getString(R.string.ko_string_close_time) + "：" + item.closing_at)
            // Expired and not completed shows the expired text instead of counts. For example,
            // is_expired 1 and is_completed 0 shows expired, while is_expired 1 and is_completed 1
            // with 5 of 5 done shows the progress text with 5 and 5.
            holder.setText(
                R.id.hwProgressTv,
                if (item.is_expired == 1 && item.is_completed != 1) getString(R.string.hw_expired)
                else getString(R.string.hw_progress, item.finished_count, item.topic_count)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the view model outlives configuration changes of the
        // fragment.
        mViewModel = ViewModelProvider(this, HwInjectUtils.provideHwHomeViewModelFactory())[HwHomeViewModel::class.java]
        // The detail page posts this when it is left, so progress shown here stays current.
        LiveEventBus.get("hw_msg_key_fresh_preview_list", NoneParamsMsgEvent::class.java).observe(this) { load() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base fragment's view is what gets returned. The binding's root is only handed to
        // showContent once a successful result arrives.
        val superView = super.onCreateView(inflater, container, savedInstanceState)
        mBinding = HwFragmentHomeworkMainBinding.inflate(inflater, container, false)
        // The order of the tabs fixes their positions: 0 is unfinished and 1 is finished, which
        // the listener relies on.
        mBinding.tabLt.addTab(mBinding.tabLt.newTab().setText(R.string.hw_tab_unfinished))
        mBinding.tabLt.addTab(mBinding.tabLt.newTab().setText(R.string.hw_tab_finished))
        mBinding.tabLt.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                mFinished = tab.position == 1
                load()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        mBinding.homeworkRv.layoutManager = LinearLayoutManager(inflater.context)
        mBinding.homeworkRv.adapter = mAdapter
        // position indexes the adapter's current data, so it points at the row that was just set
        // by setList.
        mAdapter.setOnItemClickListener { _, _, position ->
            HwPreviewDetailActivity.startHwPreviewDetailActivity(requireActivity(), mAdapter.data[position].homework_id)
        }
        setRetryClick { load() }
        // Stays in the loading state until the first result calls showContent or showError.
        showLoading()
        return superView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first load happens here because load returns early while there is no view.
        load()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Reloads each time the fragment is shown again, so counts changed elsewhere are picked
        // up.
        if (!hidden) load()
    }

    private fun load() {
        // The bus event or onHiddenChanged can arrive when no view exists, and viewLifecycleOwner
        // would throw then.
        if (view == null) return
        // Captures the tab at call time so the observer can compare it with the tab selected when
        // the answer comes.
        val finished = mFinished
        // Each read of these properties builds a new liveData, which starts a fresh request when
        // observed, so every load makes one network call.
        val list = if (finished) mViewModel.finishedHwList else mViewModel.unFinishedHwList
        // Detaching the previous list keeps an older request from overwriting the rows shown now.
        mObservedList?.removeObservers(viewLifecycleOwner)
        mObservedList = list
        list.observe(viewLifecycleOwner) {
            // A late answer for the other tab is dropped.
            if (finished != mFinished) return@observe
            when (it) {
                is KResult.Success -> {
                    mAdapter.setList(it.data)
                    // The empty text shows only for a successful empty list; an error goes to
                    // showError instead.
                    mBinding.emptyTv.visibility = if (it.data.isEmpty()) View.VISIBLE else View.GONE
                    showContent(mBinding.root)
                }
                else -> showError()
            }
        }
    }
}
