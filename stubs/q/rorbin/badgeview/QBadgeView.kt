// Stand-in for BadgeView's q.rorbin.badgeview.QBadgeView (library not served): a small text view laid
// over the target (inside it when the target is a ViewGroup, else beside it in its parent) that shows
// the number and hides at 0.
package q.rorbin.badgeview

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

class QBadgeView(context: Context) : TextView(context), Badge {
    private var number = 0
    private var badgeGravity = Gravity.END or Gravity.TOP

    init {
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.RED)
        gravity = Gravity.CENTER
        visibility = GONE
    }

    override fun bindTarget(view: View): Badge {
        (parent as? ViewGroup)?.removeView(this)
        val host = view as? ViewGroup ?: view.parent as? ViewGroup
        host?.addView(this, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, badgeGravity))
        return this
    }

    override fun setBadgeNumber(number: Int): Badge {
        this.number = number
        text = if (number > 99) "99+" else number.toString()
        visibility = if (number > 0) VISIBLE else GONE
        return this
    }

    override fun getBadgeNumber(): Int = number

    /**
     * Taken as sp whatever isDpValue says; the library reads it as dp or pixels by that flag.
     */
    override fun setBadgeTextSize(size: Float, isDpValue: Boolean): Badge = apply { textSize = size }

    override fun setBadgePadding(padding: Float, isDpValue: Boolean): Badge = apply {
        val px = if (isDpValue) (padding * resources.displayMetrics.density).toInt() else padding.toInt()
        setPadding(px, 0, px, 0)
    }

    /**
     * Ignores the offsets; the library shifts the badge by them.
     */
    override fun setGravityOffset(offsetX: Float, offsetY: Float, isDpValue: Boolean): Badge = this

    override fun setBadgeGravity(gravity: Int): Badge = apply {
        badgeGravity = gravity
        (layoutParams as? FrameLayout.LayoutParams)?.let { it.gravity = gravity; layoutParams = it }
    }

    override fun setBadgeBackgroundColor(color: Int): Badge = apply { setBackgroundColor(color) }
}
