/*
 * Registers three routes for shared business screens, a feedback page, a policy page and a web
 * view page, by passing each path and class name to addRouteItem in addRoute; ROUTERMAP repeats
 * them as JSON.
 */
package a

import com.therouter.router.IRouterMapAPT
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem

class RouterMap__TheRouter__333220732: IRouterMapAPT {
    companion object {
        const val THEROUTER_APT_VERSION = "1.2.2-rc6"
        const val TAG = "Created by routerdev, and KSP Version is 1.2.2-rc6."
        const val ROUTERMAP = "[{\"path\":\"/bus/activity/feedback\",\"className\":\"com.iflytek.library_business.feedback.FeedbackActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/user_a/policy\",\"className\":\"com.iflytek.library_business.PolicyActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/user_a/webview\",\"className\":\"com.iflytek.library_business.CommonWebViewActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]"

        @JvmStatic
        fun addRoute() {
            // This path uses a different prefix from the two user paths below, though all three
            // classes sit in one package, so the prefix does not follow the class package.
            addRouteItem(RouteItem("/bus/activity/feedback", "com.iflytek.library_business.feedback.FeedbackActivity", "", ""))
            addRouteItem(RouteItem("/user_a/policy", "com.iflytek.library_business.PolicyActivity", "", ""))
            addRouteItem(RouteItem("/user_a/webview", "com.iflytek.library_business.CommonWebViewActivity", "", ""))
        }
    }
}
