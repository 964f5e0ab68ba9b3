/*
 * Gives the router instances of three homework service interfaces by calling a factory function
 * for each one. interception checks the requested class against each interface in turn and returns
 * the first match, or null when none matches. The companion object holds the flow hook and the
 * constants that the router reads along with the provider.
 */
package a

import android.content.Context
import com.iflytek.clst.component_homework.normal.home.detail.createHomeWorkRoute
import com.iflytek.clst.component_homework.normal.home.detail.createHomeWorkRouteOnlyMsg
import com.iflytek.clst.component_homework.normal.service.createHomeworkNaviService
import com.iflytek.library_business.services.HomeworkRouteOnlyMsgService
import com.iflytek.library_business.services.HomeworkRouteService
import com.iflytek.library_business.services.IHomeworkPageJumpService
import com.therouter.flow.Digraph
import com.therouter.inject.Interceptor

public class ServiceProvider__TheRouter__165628466 : Interceptor {
    override fun <T : Any?> interception(clazz: Class<T>?, vararg params: Any?): T {
        // Class equality is exact, so asking for a subtype or supertype of the interface does not
        // match here. A request that carries any argument in params also does not match, because
        // only no-argument requests are served.
        if (HomeworkRouteOnlyMsgService::class.java == clazz && params.isEmpty()) {
            // T is erased, so this cast is unchecked.
            return createHomeWorkRouteOnlyMsg() as T
        }
        if (HomeworkRouteService::class.java == clazz && params.isEmpty()) {
            return createHomeWorkRoute() as T
        }
        if (IHomeworkPageJumpService::class.java == clazz && params.isEmpty()) {
            return createHomeworkNaviService() as T
        }
        // A null clazz or an unlisted interface ends up here, so callers must expect null.
        return null as T
    }

    public companion object {
        @JvmStatic
        public fun addFlowTask(context: Context, digraph: Digraph) {
        }

        public final const val THEROUTER_APT_VERSION: String = "1.2.2-rc6"

        public final const val TAG: String = "Created by routerdev, and KSP Version is 1.2.2-rc6."

        public final const val FLOW_TASK_JSON: String = "{}"
    }
}
