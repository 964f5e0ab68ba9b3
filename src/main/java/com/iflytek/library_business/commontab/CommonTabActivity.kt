package com.iflytek.library_business.commontab

import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.databinding.BusActivityCommonTabBinding

/**
 * Base of the pages made of a tab row over swipeable fragment pages: subclasses hand their titles
 * and fragments to setTabList and hear page changes in onCurrentPageSelected.
 */
abstract class CommonTabActivity : BaseActivity() {

    protected val mBinding: BusActivityCommonTabBinding by lazy { BusActivityCommonTabBinding.inflate(layoutInflater) }

    private var returnClick: (() -> Unit)? = null

    private var pageCallback: ViewPager2.OnPageChangeCallback? = null

    private var tabMediator: TabLayoutMediator? = null

    override fun keepScreenOn(): Boolean = false

    override fun showTopBar(): Boolean = true

    override fun initView() {
        showLoading()
    }

    /** 1: fixed tabs, 2: scrollable tabs. */
    fun setTabMode(mode: Int) {
        mBinding.tabLt.tabMode = if (mode == 2) TabLayout.MODE_SCROLLABLE else TabLayout.MODE_FIXED
    }

    /** Replaces the default action of the top bar's back button. */
    override fun setReturnClickEvent(block: () -> Unit) {
        returnClick = block
    }

    /** The top bar's back button. */
    override fun onBack() {
        returnClick?.invoke() ?: super.onBack()
    }

    /** Shows one tab per title over its fragment and selects [index]; returns the pager. */
    fun setTabList(titles: List<String>, fragments: List<Fragment>, index: Int = 0): ViewPager2 {
        val pager = mBinding.viewpager2
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragments.size
            override fun createFragment(position: Int): Fragment = fragments[position]
            // Rebuilt lists get new ids, so the pager does not reuse the fragments of an earlier list.
            override fun getItemId(position: Int): Long = fragments[position].hashCode().toLong()
            override fun containsItem(itemId: Long): Boolean = fragments.any { it.hashCode().toLong() == itemId }
        }
        pageCallback?.let { pager.unregisterOnPageChangeCallback(it) }
        pageCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = onCurrentPageSelected(position)
        }.also { pager.registerOnPageChangeCallback(it) }
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(mBinding.tabLt, pager) { tab, position -> tab.text = titles.getOrNull(position) }.also { it.attach() }
        pager.setCurrentItem(index.coerceIn(0, (fragments.size - 1).coerceAtLeast(0)), false)
        showContent(mBinding.root)
        return pager
    }

    fun getCurrentIndex(): Int = mBinding.viewpager2.currentItem

    open fun onCurrentPageSelected(position: Int) {}

    /** Hides the system bars (landscape video); [keepTopBar] false hides the tab row too. */
    fun fullScreen(keepTopBar: Boolean) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        if (!keepTopBar) mBinding.tabLt.visibility = View.GONE
    }

    fun reverseFullScreen() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        mBinding.tabLt.visibility = View.VISIBLE
    }
}
