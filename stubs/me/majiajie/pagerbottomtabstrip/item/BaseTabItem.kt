// Stand-in for PagerBottomTabStrip's me.majiajie.pagerbottomtabstrip.item.BaseTabItem (library not
// served): one tab of the bottom bar.
package me.majiajie.pagerbottomtabstrip.item

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class BaseTabItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    abstract fun setChecked(checked: Boolean)
    abstract fun getTitle(): String
    open fun setHasMessage(hasMessage: Boolean) {}
    open fun setMessageNumber(number: Int) {}
}
