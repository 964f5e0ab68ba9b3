/*
 * Registers two level-test routes with TheRouter: addRoute hands a fragment path and an activity
 * path to addRouteItem, one call each, and ROUTERMAP lists both entries as JSON in the same order.
 */
package a

import com.therouter.router.IRouterMapAPT
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem

class RouterMap__TheRouter__256550462: IRouterMapAPT {
    companion object {
        const val THEROUTER_APT_VERSION = "1.2.2-rc6"
        const val TAG = "Created by routerdev, and KSP Version is 1.2.2-rc6."
        const val ROUTERMAP = "[{\"path\":\"/level_f/level\",\"className\":\"com.iflytek.component_level.ui.LevelTestMainFragment\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/level_a/answer\",\"className\":\"com.iflytek.component_level.LevelAnswerActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]"

        @JvmStatic
        fun addRoute() {
            // The two trailing empty strings leave action and description blank, matching the
            // empty fields of the JSON entry.
            addRouteItem(RouteItem("/level_f/level", "com.iflytek.component_level.ui.LevelTestMainFragment", "", ""))
            addRouteItem(RouteItem("/level_a/answer", "com.iflytek.component_level.LevelAnswerActivity", "", ""))
        }
    }
}
