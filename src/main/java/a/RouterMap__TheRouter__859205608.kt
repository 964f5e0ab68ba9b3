/*
 * Registers four culture routes, a recitation page, a common list and two AI video pages for
 * playback and listing, by calling addRouteItem once per entry in addRoute. ROUTERMAP lists the
 * same four path and class name pairs as JSON in the same order, each with empty action,
 * description and params.
 */
package a

import com.therouter.router.IRouterMapAPT
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem

class RouterMap__TheRouter__859205608: IRouterMapAPT {
    companion object {
        const val THEROUTER_APT_VERSION = "1.2.2-rc6"
        const val TAG = "Created by routerdev, and KSP Version is 1.2.2-rc6."
        const val ROUTERMAP = "[{\"path\":\"/culture_a/recitation\",\"className\":\"com.iflytek.clst.component_culture.recitation.RecitationMainActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/culture_a/common_list\",\"className\":\"com.iflytek.clst.component_culture.common.list.CultureCommonListActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/culture_a/pager_culture_ai_video_play\",\"className\":\"com.iflytek.clst.component_culture.common.ai_video.CultureAiVideoPlayActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/culture_a/pager_culture_ai_video_list\",\"className\":\"com.iflytek.clst.component_culture.common.ai_video.AiVideoListActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]"

        @JvmStatic
        fun addRoute() {
            addRouteItem(RouteItem("/culture_a/recitation", "com.iflytek.clst.component_culture.recitation.RecitationMainActivity", "", ""))
            addRouteItem(RouteItem("/culture_a/common_list", "com.iflytek.clst.component_culture.common.list.CultureCommonListActivity", "", ""))
            // The two AI video paths differ only in their last word, play or list, and point to
            // different activities in the same ai_video package.
            addRouteItem(RouteItem("/culture_a/pager_culture_ai_video_play", "com.iflytek.clst.component_culture.common.ai_video.CultureAiVideoPlayActivity", "", ""))
            addRouteItem(RouteItem("/culture_a/pager_culture_ai_video_list", "com.iflytek.clst.component_culture.common.ai_video.AiVideoListActivity", "", ""))
        }
    }
}
