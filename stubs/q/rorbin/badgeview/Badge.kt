// Stand-in for BadgeView's q.rorbin.badgeview.Badge (library not served): a number badge on a view.
package q.rorbin.badgeview

interface Badge {
    fun bindTarget(view: android.view.View): Badge
    fun setBadgeNumber(number: Int): Badge
    fun getBadgeNumber(): Int
    fun setBadgeTextSize(size: Float, isDpValue: Boolean): Badge
    fun setBadgePadding(padding: Float, isDpValue: Boolean): Badge
    fun setGravityOffset(offsetX: Float, offsetY: Float, isDpValue: Boolean): Badge
    fun setBadgeGravity(gravity: Int): Badge
    fun setBadgeBackgroundColor(color: Int): Badge
}
