/*
 * Shows a tabbed book list whose content depends on the type id passed in through newInstance: 1
 * loads word resources through SuTabViewModel, and 5 loads character resources through
 * CommonBusViewModel. Each result becomes one tab and one child page per entry in a ViewPager2,
 * and the full list is then published to the matching view model's levelResult. Loading starts in
 * lazyInit, not onViewCreated. Two LiveEventBus messages trigger reloads; a character refresh
 * updates levelResult without rebuilding the tabs.
 */
package com.iflytek.clst.component_skillup.skillup.list.combined

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.iflytek.clst.component_skillup.R
import com.iflytek.clst.component_skillup.api.SuResListEntity
import com.iflytek.clst.component_skillup.databinding.SuFragmentCombinedBookListBinding
import com.iflytek.clst.component_skillup.skillup.list.SuResourceCoverFragment
import com.iflytek.clst.component_skillup.skillup.list.SuTabViewModel
import com.iflytek.clst.component_skillup.skillup.literacy.LiteracyApiResponse
import com.iflytek.clst.component_skillup.skillup.literacy.LiteracyViewModel
import com.iflytek.clst.component_skillup.skillup.literacy.list.LiteracyResListFragment
import com.iflytek.library_business.commontab.TabFragmentMangerPagerAdapter
import com.iflytek.library_business.fragment.BaseFragment
import com.iflytek.library_business.fragment.LazyLoadFragment
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.net.CommonBusViewModel
import com.iflytek.library_business.net.KResult
import com.jeremyliao.liveeventbus.LiveEventBus

class SuCombinedBookListFragment : LazyLoadFragment() {

  companion object {
    /**
     * The index is stored under FRAGMENT_TYPE and read back in initArguments, becoming mTypeId.
     */
    fun newInstance(index: Int): SuCombinedBookListFragment {
      val fragment = SuCombinedBookListFragment()
      val bundle = Bundle()
      bundle.putInt(FRAGMENT_TYPE, index)
      fragment.arguments = bundle
      return fragment
    }

    private const val FRAGMENT_TYPE = "fragment_type"
  }


  private val mBinding by lazy { SuFragmentCombinedBookListBinding.inflate(layoutInflater) }
  private var mTypeId = 0

  override fun initArguments() {
    super.initArguments()

    // Missing arguments give 0, which matches no branch in lazyInit, so nothing is requested.
    mTypeId = arguments?.getInt(FRAGMENT_TYPE, 0) ?: 0
  }

  private val mTabViewModel by viewModels<SuTabViewModel>()
  private val mLiteracyViewModel by viewModels<LiteracyViewModel>()
  private val mCommonBusViewModel by viewModels<CommonBusViewModel>()

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    // The loading state stays until setTabList calls showContent or a request calls showError.
    showLoading()

    // The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
    receiveFreshMsg()
  }

  override fun lazyInit() {
    super.lazyInit()

    // 1: word list, 5: character list
    when (mTypeId) {
      1 -> {
        requestWordData()
      }

      5 -> {
        requestCharacterData()
      }
    }
  }


  private fun requestWordData() {
    // The type id is set before observing resResult, so the observer receives the list for this
    // type.
    mTabViewModel.setTypeId(mTypeId)
    mTabViewModel.resResult.observe(this) { kResult ->
      when (kResult) {
        is KResult.Success -> {
          val entity = kResult.data
          handleWordResult(entity.items)
        }

        is KResult.Error -> {
          showError()
        }
      }
    }
  }


  private fun handleWordResult(dataList: List<SuResListEntity>) {
    val tabList = mutableListOf<String>()
    val fragmentList = mutableListOf<BaseFragment>()
    // Entry i gives tab title i and a page built with index i. For example, three entries give
    // tabs and pages at positions 0 to 2.
    dataList.forEachIndexed { index, entity ->
      tabList.add(entity.type_name)
      fragmentList.add(SuResourceCoverFragment.newInstance(index, false))
    }

    setTabList(tabList, fragmentList)
    // The list is published only after the pager and tabs exist.
    mTabViewModel.levelResult.value = dataList
  }


  private fun requestCharacterData(isRefresh: Boolean = false) {

    mCommonBusViewModel
      .getResourceListByType("cnword", 0, LiteracyApiResponse::class.java)
      .observe(viewLifecycleOwner) { kResult ->
        when (kResult) {
          is KResult.Success -> {
            handleCharacterResult(kResult.data, isRefresh)
          }

          else -> {
            // A failed refresh keeps the current pages instead of replacing them with the error
            // view.
            if (!isRefresh) {
              showError()
            }
          }
        }
      }

  }

  private fun handleCharacterResult(
    body: LiteracyApiResponse,
    isRefresh: Boolean = false
  ) {
    val dataList = body.items

    // On refresh the tabs and pages are kept, and only levelResult receives the new list. Null
    // items give no tabs.
    if (isRefresh.not()) {
      val tabList = mutableListOf<String>()
      val fragmentList = mutableListOf<BaseFragment>()
      dataList?.forEachIndexed { index, entity ->
        tabList.add(entity.class_name)
        fragmentList.add(LiteracyResListFragment.newInstance(index, false))
      }

      setTabList(tabList, fragmentList)
    }

    mLiteracyViewModel.levelResult.value = dataList
  }


  private fun setTabList(
    titleList: List<String>, fragments: List<BaseFragment>
  ) {
    mBinding.viewpager2.adapter =
      TabFragmentMangerPagerAdapter(fragments, childFragmentManager, lifecycle)
    // All pages are kept alive. The minimum of 1 covers an empty list, because ViewPager2 rejects
    // a limit of 0.
    mBinding.viewpager2.offscreenPageLimit = fragments.size.coerceAtLeast(1)

    TabLayoutMediator(
      mBinding.tabLt,
      mBinding.viewpager2
    ) { tab: TabLayout.Tab, position: Int ->
      tab.setCustomView(R.layout.su_item_combined_book_list_tab)
      val tabView: TextView? = tab.customView?.findViewById(R.id.tabNameTv)
      tabView?.text = titleList[position]

      // Copies the tab's current selection onto the custom TextView, so its selected state matches
      // from the start.
      tabView?.isSelected = tab.isSelected
    }.attach()

    showContent(mBinding.root)
  }


  /**
   * 启用相关 Bus
   */
  private fun receiveFreshMsg() {
    LiveEventBus.get("su_msg_key_fresh_res_list", NoneParamsMsgEvent::class.java)
      .observe(viewLifecycleOwner) {
        // A resource-list refresh asks mTabViewModel to reload for the current type id.
        mTabViewModel.fresh(mTypeId)
      }

    LiveEventBus.get("su_msg_key_fresh_literacy_list", NoneParamsMsgEvent::class.java)
      .observe(viewLifecycleOwner) {
        // A literacy refresh re-requests with isRefresh true, so the tabs are not rebuilt and
        // errors are not shown.
        requestCharacterData(true)
      }
  }

}
