// Stand-in for PagerBottomTabStrip's me.majiajie.pagerbottomtabstrip.item.NormalItemView (library not
// served): an icon above a title; icon and title colour follow the checked state.
package me.majiajie.pagerbottomtabstrip.item

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

open class NormalItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseTabItem(context, attrs) {
    private val icon = ImageView(context)
    private val title = TextView(context).apply { gravity = Gravity.CENTER; textSize = 12f }
    private var defaultDrawable = 0
    private var checkedDrawable = 0
    private var defaultColor = Color.GRAY
    private var checkedColor = Color.BLACK
    private var checked = false
    private val badge = TextView(context).apply {
        textSize = 9f; setTextColor(Color.WHITE); setBackgroundColor(Color.RED); gravity = Gravity.CENTER; visibility = GONE
    }

    init {
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(icon, LinearLayout.LayoutParams(dp(24), dp(24)))
            addView(title)
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(badge, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    }

    override fun setHasMessage(hasMessage: Boolean) { badge.visibility = if (hasMessage) VISIBLE else GONE }

    override fun setMessageNumber(number: Int) { badge.text = if (number > 0) number.toString() else "" }

    private fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()

    fun initialize(drawableRes: Int, checkedDrawableRes: Int, text: String) {
        defaultDrawable = drawableRes
        checkedDrawable = checkedDrawableRes
        title.text = text
        refresh()
    }

    fun setTextDefaultColor(color: Int) { defaultColor = color; refresh() }

    fun setTextCheckedColor(color: Int) { checkedColor = color; refresh() }

    override fun setChecked(checked: Boolean) { this.checked = checked; refresh() }

    override fun getTitle(): String = title.text.toString()

    private fun refresh() {
        val res = if (checked) checkedDrawable else defaultDrawable
        if (res != 0) icon.setImageResource(res)
        title.setTextColor(if (checked) checkedColor else defaultColor)
    }
}
