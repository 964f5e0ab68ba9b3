package com.iflytek.clst.component_ko.widget

import android.graphics.Color
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.iflytek.library_business.fragment.LazyLoadFragment

/**
 * A page of tabs: a row of tab titles above a pager holding one fragment per tab; tapping a title
 * shows its page and the selected title is highlighted. Subclasses build their titles and
 * fragments and hand them to setTabList.
 */
abstract class KoCommonTabFragment : LazyLoadFragment() {

    protected var viewPager: ViewPager2? = null

    fun setTabList(titles: List<String>, fragments: List<Fragment>) {
        val ctx = context ?: return
        val tabs = LinearLayout(ctx).apply { orientation = LinearLayout.HORIZONTAL }
        val pager = ViewPager2(ctx).apply {
            adapter = object : FragmentStateAdapter(this@KoCommonTabFragment) {
                override fun getItemCount() = fragments.size
                override fun createFragment(position: Int) = fragments[position]
            }
            // Every page is kept: the adapter would hand a dropped page's (destroyed) fragment back in again.
            offscreenPageLimit = fragments.size.coerceAtLeast(1)
        }
        val titleViews = titles.mapIndexed { index, title ->
            TextView(ctx).apply {
                text = title
                textSize = 16f
                gravity = Gravity.CENTER
                setPadding(32, 24, 32, 24)
                setOnClickListener { pager.currentItem = index }
            }.also { tabs.addView(it) }
        }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                titleViews.forEachIndexed { i, v -> v.setTextColor(if (i == position) Color.BLACK else Color.GRAY) }
            }
        })
        val root = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            addView(HorizontalScrollView(ctx).apply { addView(tabs) },
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            addView(pager, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        viewPager = pager
        showContent(root)
    }
}
