/*
 * Registers one route for the PK home activity: addRoute passes its path and class name to
 * addRouteItem, and ROUTERMAP records the same entry as JSON with empty action, description and
 * params.
 */
package a

import com.therouter.router.IRouterMapAPT
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem

class RouterMap__TheRouter__397486211: IRouterMapAPT {
    companion object {
        const val THEROUTER_APT_VERSION = "1.2.2-rc6"
        const val TAG = "Created by routerdev, and KSP Version is 1.2.2-rc6."
        const val ROUTERMAP = "[{\"path\":\"/pk_a/home\",\"className\":\"com.iflytek.clst.component_pk.PKBaseHomeActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]"

        @JvmStatic
        fun addRoute() {
            addRouteItem(RouteItem("/pk_a/home", "com.iflytek.clst.component_pk.PKBaseHomeActivity", "", ""))
        }
    }
}
