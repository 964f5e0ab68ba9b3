/*
 * Registers one screen route: addRoute passes a single path and class name pair to TheRouter's
 * addRouteItem, while ROUTERMAP carries the same pair as a JSON array with empty action,
 * description and params.
 */
package a

import com.therouter.router.IRouterMapAPT
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem

class RouterMap__TheRouter__1234635560: IRouterMapAPT {
    companion object {
        const val THEROUTER_APT_VERSION = "1.2.2-rc6"
        const val TAG = "Created by routerdev, and KSP Version is 1.2.2-rc6."
        const val ROUTERMAP = "[{\"path\":\"/question_a/recommend_answer\",\"className\":\"com.iflytek.clst.question.ui.SmartRecommendAnswerActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]"

        @JvmStatic
        fun addRoute() {
            addRouteItem(RouteItem("/question_a/recommend_answer", "com.iflytek.clst.question.ui.SmartRecommendAnswerActivity", "", ""))
        }
    }
}
