package com.iflytek.clst.component_ko.main.home

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.iflytek.clst.component_ko.R
import com.iflytek.clst.component_ko.entity.AITab
import com.iflytek.clst.component_ko.main.KoViewModel
import com.iflytek.clst.component_ko.main.home.conversation.KoHomeConversationFragment
import com.iflytek.clst.component_ko.main.home.hsk.KoHomeHskContentFragment
import com.iflytek.clst.component_ko.widget.KoCommonTabFragment
import com.iflytek.ksf.component.activityViewModelOf
import com.iflytek.ksf.component.getString as getResString
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Home tab of the Korean main screen: the conversation tab, then one tab per HSK level. A tab id
 * posted on "ko_msg_key_home_tab_id" (from KoMainActivity's jump) selects that tab.
 */
class KoHomeFragment : KoCommonTabFragment() {

    companion object {
        fun newInstance() = KoHomeFragment().apply { arguments = Bundle() }
    }

    private val mViewModel by activityViewModelOf<KoViewModel>()
    private val mTabs = AITab.values().toList()

    override fun initFragmentView() {
        super.initFragmentView()
        showLoading()
        LiveEventBus.get("ko_msg_key_home_tab_id", Int::class.java).observe(this) { tabId ->
            val index = mTabs.indexOfFirst { it.tabId == tabId }
            if (index >= 0) viewPager?.currentItem = index
        }
    }

    override fun lazyInit() {
        super.lazyInit()
        val titles = mTabs.map { if (it == AITab.Pinyin) getResString(R.string.ko_home_tab_conversation) else it.levelName }
        val fragments = mTabs.map<AITab, Fragment> {
            // Writing exercises start at HSK3.
            if (it == AITab.Pinyin) KoHomeConversationFragment.newInstance()
            else KoHomeHskContentFragment.newInstance(it.tabId, it.levelNumber >= 3)
        }
        setTabList(titles, fragments)
        mViewModel.loadHskTabData()
    }

    /** Back from a paper or a word plan page: the HSK tabs' papers and word plans reload. */
    override fun refreshPage() = mViewModel.loadHskTabData()
}
