/*
 * Registers six textbook routes, four activities and two fragments, by calling addRouteItem once
 * per entry in addRoute. ROUTERMAP holds the same six path and class name pairs as a JSON array,
 * in the same order, each with empty action, description and params, so a route added to or
 * removed from one list needs the same change in the other to keep them matching.
 */
package a

import com.therouter.router.IRouterMapAPT
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem

class RouterMap__TheRouter__376257752: IRouterMapAPT {
    companion object {
        const val THEROUTER_APT_VERSION = "1.2.2-rc6"
        const val TAG = "Created by routerdev, and KSP Version is 1.2.2-rc6."
        /**
         * Entry order here matches the addRouteItem calls below, from the report page first to the
         * answer page last.
         */
        const val ROUTERMAP = "[{\"path\":\"/textbook_a/report\",\"className\":\"com.iflytek.clst.component_textbook.normal.report.TbReportActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/textbook_a/sub_catalog\",\"className\":\"com.iflytek.clst.component_textbook.normal.home.subcatalog.TextbookSecondaryCatalogActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/textbook_a/content_list\",\"className\":\"com.iflytek.clst.component_textbook.normal.home.contentlist.TextbookContentListActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/homework_f/vod_player\",\"className\":\"com.iflytek.clst.component_textbook.normal.home.contentlist.TbVideoPlayFragment\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/textbook_f/textbook\",\"className\":\"com.iflytek.clst.component_textbook.normal.home.TextbookMainFragment\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/textbook_a/answer\",\"className\":\"com.iflytek.clst.component_textbook.normal.answer.TbAnswerActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]"

        @JvmStatic
        fun addRoute() {
            addRouteItem(RouteItem("/textbook_a/report", "com.iflytek.clst.component_textbook.normal.report.TbReportActivity", "", ""))
            addRouteItem(RouteItem("/textbook_a/sub_catalog", "com.iflytek.clst.component_textbook.normal.home.subcatalog.TextbookSecondaryCatalogActivity", "", ""))
            addRouteItem(RouteItem("/textbook_a/content_list", "com.iflytek.clst.component_textbook.normal.home.contentlist.TextbookContentListActivity", "", ""))
            // This video-player fragment lives in the textbook package but is registered under the
            // /homework_f/ prefix, beside the homework fragment path registered from the homework
            // route table.
            addRouteItem(RouteItem("/homework_f/vod_player", "com.iflytek.clst.component_textbook.normal.home.contentlist.TbVideoPlayFragment", "", ""))
            addRouteItem(RouteItem("/textbook_f/textbook", "com.iflytek.clst.component_textbook.normal.home.TextbookMainFragment", "", ""))
            addRouteItem(RouteItem("/textbook_a/answer", "com.iflytek.clst.component_textbook.normal.answer.TbAnswerActivity", "", ""))
        }
    }
}
