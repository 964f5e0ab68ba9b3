/*
 * Builds the AI course screen as a set of tabs. Once the view model's tab list loads, each tab
 * gets a title and a course-list fragment keyed by its id, and a failed load shows the error
 * state. The starting tab comes from the intent extras or from
 * SharedPreferenceStorage.acTabPosition. That stored value holds a tab id: it is written whenever
 * a page is selected and reset to -1 when it picks the starting tab.
 */
package com.iflytek.clst.component_aicourse.main.course

import android.os.Bundle
import androidx.activity.viewModels
import com.iflytek.clst.component_aicourse.R
import com.iflytek.clst.component_aicourse.api.AICourseTab
import com.iflytek.clst.component_aicourse.api.AICourseTabList
import com.iflytek.clst.component_aicourse.main.AICourseViewModel
import com.iflytek.library_business.commontab.CommonTabActivity
import com.iflytek.library_business.fragment.BaseFragment
import com.iflytek.library_business.linkToVipStatus
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.storage.SharedPreferenceStorage

class AICourseListActivity : CommonTabActivity() {

    private val mDataList = mutableListOf<AICourseTab>()
    private val mTitleList = mutableListOf<String>()
    private val mFragments = mutableListOf<BaseFragment>()

    private val mViewModel by viewModels<AICourseViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        linkToVipStatus()
        super.onCreate(savedInstanceState)
    }

    override fun keepScreenOn(): Boolean = false

    override fun showTopBar(): Boolean = true

    override fun initView() {
        super.initView()
        setTopBarTitle(R.string.ac_ai_course_list_title)
    }

    /**
     * Every emission of the tab-list result rebuilds all tabs through handleData.
     */
    override fun initData() {
        super.initData()
        mViewModel.fetchTabListData().observe(this) { result ->
            if (result is KResult.Success) {
                val data = result.data
                handleData(data)
                showContent(mBinding.root)
            } else {
                showError()
            }
        }
    }

    private fun handleData(data: AICourseTabList) {
        // The three lists are cleared first, so a repeated emission replaces the tabs instead of
        // appending duplicates.
        mDataList.clear()
        mTitleList.clear()
        mFragments.clear()
        mDataList.addAll(data)

        // 传入了tab名称时优先按名称定位，否则按tab id定位
        val acTabName = intent.getStringExtra("KEY_AI_TAB_NAME")
        // When a name is given, the id extra is ignored, so it cannot overwrite the stored
        // position.
        val tabId = if (!acTabName.isNullOrBlank()) {
            -1
        } else {
            intent.getIntExtra("KEY_AI_TAB_ID", -1)
        }
        // Only an explicit id extra replaces the stored position. Without one, the id saved from
        // the last selected page decides the starting tab.
        if (tabId != -1) {
            SharedPreferenceStorage.acTabPosition = tabId
        }

        // Stays 0 when nothing matches. For example, a stored id of 9 with tabs [3, 5, 7] opens
        // the first tab and leaves 9 stored.
        var defaultCheckedIdx = 0
        data.forEachIndexed { index, acTab ->
            mTitleList.add(acTab.name)
            mFragments.add(AICourseListFragment.newInstance(acTab.id))
            if (acTabName == null || acTabName.isBlank()) {
                if (SharedPreferenceStorage.acTabPosition == acTab.id) {
                    defaultCheckedIdx = index
                    // With tabs [3, 5, 7] and a stored id of 5, the index becomes 1 and the stored
                    // value drops to -1, so no later tab in the loop matches.
                    SharedPreferenceStorage.acTabPosition = -1
                }
            } else {
                // The name must match exactly, and for duplicate names the last match wins.
                if (acTabName == acTab.name) {
                    defaultCheckedIdx = index
                    SharedPreferenceStorage.acTabPosition = -1
                }
            }
        }
        setTabList(mTitleList, mFragments, defaultCheckedIdx)
    }

    override fun onCurrentPageSelected(position: Int) {
        super.onCurrentPageSelected(position)
        // 保存上次进入的tab
        SharedPreferenceStorage.acTabPosition = mDataList.getOrNull(position)?.id ?: 0
    }
}
