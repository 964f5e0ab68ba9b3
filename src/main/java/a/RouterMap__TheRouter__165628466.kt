/*
 * Registers the homework screens with TheRouter: addRoute passes two path and class name pairs,
 * one activity and one fragment, to addRouteItem, and ROUTERMAP describes the same two entries as
 * JSON in the same order.
 */
package a

import com.therouter.router.IRouterMapAPT
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem

class RouterMap__TheRouter__165628466: IRouterMapAPT {
    companion object {
        const val THEROUTER_APT_VERSION = "1.2.2-rc6"
        const val TAG = "Created by routerdev, and KSP Version is 1.2.2-rc6."
        const val ROUTERMAP = "[{\"path\":\"/homework_a/homework_detail\",\"className\":\"com.iflytek.clst.component_homework.normal.home.detail.HwPreviewDetailActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/homework_f/homework\",\"className\":\"com.iflytek.clst.component_homework.normal.home.HomeworkMainFragment\",\"action\":\"\",\"description\":\"\",\"params\":{}}]"

        @JvmStatic
        fun addRoute() {
            addRouteItem(RouteItem("/homework_a/homework_detail", "com.iflytek.clst.component_homework.normal.home.detail.HwPreviewDetailActivity", "", ""))
            // The /homework_f/ prefix of this fragment path is also used by the video-player route
            // registered from the textbook route table, so both tables share that path prefix.
            addRouteItem(RouteItem("/homework_f/homework", "com.iflytek.clst.component_homework.normal.home.HomeworkMainFragment", "", ""))
        }
    }
}
