/*
 * Gives the router the level service when ILevelService is requested by exact class with no
 * arguments. Every other request gets null.
 */
package a

import android.content.Context
import com.iflytek.component_level.createLevelService
import com.iflytek.library_business.route.service.ILevelService
import com.therouter.flow.Digraph
import com.therouter.inject.Interceptor

public class ServiceProvider__TheRouter__256550462 : Interceptor {
    override fun <T : Any?> interception(clazz: Class<T>?, vararg params: Any?): T {
        // Because params must be empty, a request with arguments returns null and those arguments
        // never reach createLevelService.
        if (ILevelService::class.java == clazz && params.isEmpty()) {
            return createLevelService() as T
        }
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
