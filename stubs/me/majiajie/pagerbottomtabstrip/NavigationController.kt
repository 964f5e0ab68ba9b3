// Stand-in for PagerBottomTabStrip's me.majiajie.pagerbottomtabstrip.NavigationController (library not
// served): keeps the selected tab, checks its item and tells the listeners.
package me.majiajie.pagerbottomtabstrip

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener

class NavigationController internal constructor(private val items: List<BaseTabItem>) {
    private val listeners = mutableListOf<OnTabItemSelectedListener>()
    var selected: Int = -1
        private set

    val itemCount: Int get() = items.size

    fun getItemTitle(index: Int): String = items[index].getTitle()

    fun addTabItemSelectedListener(listener: OnTabItemSelectedListener) {
        listeners += listener
    }

    fun setSelect(index: Int) = setSelect(index, true)

    internal fun setSelect(index: Int, notify: Boolean) {
        if (index !in items.indices) return
        val old = selected
        if (old == index) {
            if (notify) listeners.toList().forEach { it.onRepeat(index) }
            return
        }
        selected = index
        items.forEachIndexed { i, item -> item.setChecked(i == index) }
        if (notify) listeners.toList().forEach { it.onSelected(index, old) }
    }
}
