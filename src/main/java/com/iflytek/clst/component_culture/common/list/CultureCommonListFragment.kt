/*
 * Shows one tab's items as a two-column grid of cover cards, loaded through a fragment-scoped
 * CultureCommonViewModel. newInstance packs the page type and part id into arguments, and
 * initArguments unpacks them. onCreateView builds the list. onResume observes the type's list
 * LiveData and writes the part id into the view model. Results reach initContent, which picks the
 * empty or content state, while a null success shows the error state.
 */
package com.iflytek.clst.component_culture.common.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.iflytek.clst.component_culture.common.CultureCommonViewModel
import com.iflytek.clst.component_culture.databinding.CuFragmentCultureCommonListBinding
import com.iflytek.clst.component_culture.recitation.CrosswiseCoverContentAdapter
import com.iflytek.clst.component_culture.recitation.CrosswiseCoverContentEntity
import com.iflytek.library_business.extensions.dp2pxInt
import com.iflytek.library_business.extensions.withLogin
import com.iflytek.library_business.fragment.LazyLoadFragment
import com.iflytek.library_business.widget.GridSpacingItemDecoration
import android.view.View

/**
 * culture common list fragment
 */
class CultureCommonListFragment : LazyLoadFragment() {

    companion object {
        private const val TYPE = "type"
        private const val PART_ID = "part_id"

        /**
         * Values go into the arguments Bundle rather than constructor parameters, so they survive
         * fragment recreation.
         */
        fun newInstance(type: Int, partId: Int): CultureCommonListFragment {
            val fragment = CultureCommonListFragment()
            val bundle = Bundle()
            bundle.putInt(TYPE, type)
            bundle.putInt(PART_ID, partId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var mBinding: CuFragmentCultureCommonListBinding
    internal var mType = CultureCommonListActivity.TYPE_CLASSICAL_RECITATION
    private var mPartId = 0
    /**
     * Scoped to this fragment, so each tab holds its own view model and part id.
     */
    private val mViewModel: CultureCommonViewModel by viewModels()
    private val mAdapter = CrosswiseCoverContentAdapter()
    /**
     * Mirrors the adapter's items, so a clicked position indexes into it.
     */
    internal val mDataList = mutableListOf<CrosswiseCoverContentEntity>()

    override fun initArguments() {
        // Bundle.getInt returns 0 for a missing key, so the classical fallback applies only when
        // arguments is null. A missing type becomes 0, which the list lookup sends to the else
        // branch.
        mType = arguments?.getInt(TYPE) ?: CultureCommonListActivity.TYPE_CLASSICAL_RECITATION
        mPartId = arguments?.getInt(PART_ID, 0) ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The returned view comes from super. The binding is inflated unattached and is handed to
        // showContent only once data arrives.
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        showLoading()
        mBinding = CuFragmentCultureCommonListBinding.inflate(inflater, container, false)
        // 初始化 Rv
        mBinding.apply {
            contentRv.adapter = mAdapter
            val gridLayoutManager = GridLayoutManager(requireContext(), 2)
            contentRv.layoutManager = gridLayoutManager
            // Two columns with 15dp spacing, edges included.
            contentRv.addItemDecoration(
                GridSpacingItemDecoration(
                    2, 15f.dp2pxInt(), true
                )
            )
            // The click is wrapped in withLogin, which passes this fragment and the position to
            // onItemLoginClick.
            mAdapter.setOnItemClickListener { _, _, position ->
                withLogin {
                    onItemLoginClick(this@CultureCommonListFragment, position)
                }
            }
        }
        return rootView
    }

    override fun onResume() {
        super.onResume()
        (when (mType) {
            CultureCommonListActivity.TYPE_CLASSICAL_RECITATION -> mViewModel.classicalListData
            CultureCommonListActivity.TYPE_NORMAL_RECITATION -> mViewModel.normalListData
            // 诗词
            2 -> mViewModel.poetryListData
            // 成语
            3 -> mViewModel.idiomListData
            // 书法
            5 -> mViewModel.calligraphyListData
            else -> mViewModel.classicalListData
        }).observe(this) { data ->
            data.success?.also { list ->
                initContent(list)
            } ?: run {
                showError()
            }
        }
        // The part id is written only after the observer is attached.
        mViewModel.partId.value = mPartId
    }

    private fun initContent(successData: List<CrosswiseCoverContentEntity>) {
        // An empty result shows the empty state and leaves any earlier items in place.
        if (successData.isEmpty()) {
            showEmpty()
            return
        }
        mDataList.clear()
        mDataList.addAll(successData)
        // setList receives the fragment's own list instance.
        mAdapter.setList(mDataList)
        showContent(mBinding.root)
    }

    override fun lazyInit() {

    }


}
