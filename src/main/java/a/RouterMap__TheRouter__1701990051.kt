/*
 * Registers a single route, from one path to a Flutter host activity class, through addRoute, with
 * ROUTERMAP holding the same entry as JSON with empty action, description and params.
 */
package a

import com.therouter.router.IRouterMapAPT
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem

class RouterMap__TheRouter__1701990051: IRouterMapAPT {
    companion object {
        const val THEROUTER_APT_VERSION = "1.2.2-rc6"
        const val TAG = "Created by routerdev, and KSP Version is 1.2.2-rc6."
        const val ROUTERMAP = "[{\"path\":\"/module_f_channel_a/flutter\",\"className\":\"com.iflytek.clst.android.flutter.FlutterMainActivity2\",\"action\":\"\",\"description\":\"\",\"params\":{}}]"

        @JvmStatic
        fun addRoute() {
            addRouteItem(RouteItem("/module_f_channel_a/flutter", "com.iflytek.clst.android.flutter.FlutterMainActivity2", "", ""))
        }
    }
}
