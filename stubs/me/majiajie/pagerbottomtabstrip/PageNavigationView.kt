// Stand-in for PagerBottomTabStrip's me.majiajie.pagerbottomtabstrip.PageNavigationView (library not
// served): a bottom bar that lays out the tab items in a row; custom() builds it from items.
package me.majiajie.pagerbottomtabstrip

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem

class PageNavigationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
    }

    fun custom(): CustomBuilder = CustomBuilder()

    inner class CustomBuilder {
        private val items = mutableListOf<BaseTabItem>()

        fun addItem(item: BaseTabItem): CustomBuilder = apply { items += item }

        fun build(): NavigationController {
            val controller = NavigationController(items, this@PageNavigationView)
            layoutItems(controller, items)
            controller.setSelect(0, notify = false)
            return controller
        }
    }

    internal fun layoutItems(controller: NavigationController, items: List<BaseTabItem>) {
        removeAllViews()
        items.forEachIndexed { index, item ->
            addView(item, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            item.setOnClickListener { controller.setSelect(index) }
        }
    }
}
