/*
 * Registers one route for the pinyin main list activity through addRoute, with ROUTERMAP giving
 * the same single entry as JSON; the upper-case first path segment is stored exactly as written.
 */
package a

import com.therouter.router.IRouterMapAPT
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem

class RouterMap__TheRouter__606454613: IRouterMapAPT {
    companion object {
        const val THEROUTER_APT_VERSION = "1.2.2-rc6"
        const val TAG = "Created by routerdev, and KSP Version is 1.2.2-rc6."
        const val ROUTERMAP = "[{\"path\":\"/PINYIN_a/home\",\"className\":\"com.iflytek.clst.component_pinyin.main.PinyinMainListTabActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]"

        @JvmStatic
        fun addRoute() {
            addRouteItem(RouteItem("/PINYIN_a/home", "com.iflytek.clst.component_pinyin.main.PinyinMainListTabActivity", "", ""))
        }
    }
}
