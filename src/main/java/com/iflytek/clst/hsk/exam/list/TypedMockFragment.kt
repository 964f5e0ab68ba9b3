/*
 * Shows a tabbed pager of exam levels for one mock type taken from the fragment arguments. setup
 * picks the level list for that type and gives the same list to SetupPagerAdapter and to
 * TabLayoutMediator. The mediator labels each tab from the level's name resource. A sticky
 * MSG_CHANGE_HSK_TAB event then selects a tab, and it still works when the event was posted before
 * this fragment subscribed.
 */
package com.iflytek.clst.hsk.exam.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayoutMediator
import com.iflytek.clst.hsk.databinding.HskPaperListFragmentBinding
import com.iflytek.clst.hsk.exam.entity.MockLevel
import com.iflytek.clst.question.MockTypes
import com.iflytek.ksf.component.getString as resString
import com.iflytek.ksf.view.KsfFragment
import com.jeremyliao.liveeventbus.LiveEventBus

class TypedMockFragment : KsfFragment<HskPaperListFragmentBinding>() {

    /**
     * Defaults to the HSK type when the key is absent. It is read once, on first access.
     */
    private val mockType by lazy {
        ctx.arguments.getString(KEY_MOCK_TYPE, MockTypes.HSK.type)
    }

    private val viewModel: PaperListViewModel by lazy {
        ViewModelProvider(this).get(PaperListViewModel::class.java)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): HskPaperListFragmentBinding {
        return HskPaperListFragmentBinding.inflate(inflater, container, false)
    }

    override fun setup() {
        // 根据类型显示档位
        val levelList = if (mockType == MockTypes.HSK.type) {
            listOf(MockLevel.HSK1, MockLevel.HSK2, MockLevel.HSK3, MockLevel.HSK4, MockLevel.HSK5, MockLevel.HSK6)
        } else if (mockType == MockTypes.HSKK.type) {
            listOf(MockLevel.HSKK1)
        } else if (mockType == MockTypes.YCT.type) {
            listOf(MockLevel.YCT1)
        } else {
            // Any unrecognised type falls back to the same six HSK levels.
            listOf(MockLevel.HSK1, MockLevel.HSK2, MockLevel.HSK3, MockLevel.HSK4, MockLevel.HSK5, MockLevel.HSK6)
        }
        bindingView.contentVp.adapter = SetupPagerAdapter(levelList, this, ctx.self as KsfFragment<*>)
        // A tab's position is its index in levelList, so both the adapter and the mediator must
        // use this same list.
        TabLayoutMediator(bindingView.levelTl, bindingView.contentVp) { tab, position ->
            tab.text = resString(levelList[position].nameRes)
        }.attach()

        // 切换HSK等级
        LiveEventBus.get("MSG_CHANGE_HSK_TAB", String::class.java).observeSticky(this) { level ->
            level ?: return@observeSticky
            // A payload such as "3" becomes "HSK3". If the result is not in levelList, for example
            // with the HSKK or YCT lists, indexOf gives -1 and no tab changes.
            val mockLevel = MockLevel.from("HSK$level")
            val index = levelList.indexOf(mockLevel)
            if (index >= 0) bindingView.levelTl.selectTab(bindingView.levelTl.getTabAt(index))
        }
    }

    override fun onResume() {
        super.onResume()
        MockTypes.from(mockType)
    }

    companion object {
        /**
         * 参数key：卷类型
         */
        const val KEY_LEVEL_TYPE = "KEY_LEVEL_TYPE"

        /**
         * Key under which newInstance callers store the mock type string that mockType reads.
         */
        const val KEY_MOCK_TYPE = "KEY_MOCK_TYPE"

        fun newInstance(args: Bundle): TypedMockFragment {
            return TypedMockFragment().apply {
                arguments = args
            }
        }
    }
}
