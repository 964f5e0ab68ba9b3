// Stand-in for PagerBottomTabStrip's me.majiajie.pagerbottomtabstrip.NavigationController (library not
// served): keeps the selected tab, checks its item and tells the listeners.
package me.majiajie.pagerbottomtabstrip

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener

class NavigationController internal constructor(
    private val items: MutableList<BaseTabItem>,
    private val bar: PageNavigationView? = null,
) {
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

    fun setHasMessage(index: Int, hasMessage: Boolean) = items.getOrNull(index)?.setHasMessage(hasMessage)

    /** A number above 0 shows it on the item's badge; 0 or less hides the number. */
    fun setMessageNumber(index: Int, number: Int) = items.getOrNull(index)?.setMessageNumber(number)

    /** Inserts [item] at [index]; the selection stays on the same item. */
    fun addCustomItem(index: Int, item: BaseTabItem) {
        val current = items.getOrNull(selected)
        items.add(index, item)
        bar?.layoutItems(this, items)
        selected = items.indexOf(current)
    }

    /** Removes the item at [index]; a removed selection moves to the first item. */
    fun removeItem(index: Int) {
        if (index !in items.indices) return
        val current = items.getOrNull(selected)
        items.removeAt(index)
        bar?.layoutItems(this, items)
        selected = items.indexOf(current)
        if (selected == -1) setSelect(0)
    }
}
