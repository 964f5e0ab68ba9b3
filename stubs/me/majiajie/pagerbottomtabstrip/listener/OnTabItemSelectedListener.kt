// Stand-in for PagerBottomTabStrip's tab selection listener (library not served).
package me.majiajie.pagerbottomtabstrip.listener

interface OnTabItemSelectedListener {
    fun onSelected(index: Int, old: Int)
    fun onRepeat(index: Int)
}
