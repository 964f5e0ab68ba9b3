package com.iflytek.clst.hsk.exam.list

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.iflytek.clst.hsk.exam.entity.MockLevel
import com.iflytek.ksf.view.KsfFragment

/**
 * One LevelItemMockFragment page per level of a mock type's tabs, children of [host] so they share
 * its PaperListViewModel.
 */
class SetupPagerAdapter(
    private val levels: List<MockLevel>,
    private val typed: TypedMockFragment,
    host: KsfFragment<*>,
) : FragmentStateAdapter(host) {

    override fun getItemCount(): Int = levels.size

    override fun createFragment(position: Int): Fragment = LevelItemMockFragment.newInstance(
        bundleOf(
            TypedMockFragment.KEY_MOCK_TYPE to levels[position].mockType.type,
            TypedMockFragment.KEY_LEVEL_TYPE to levels[position].type,
        )
    )
}
