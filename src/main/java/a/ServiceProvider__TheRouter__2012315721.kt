/*
 * Gives the router the region service when it asks for IRegionService by class with no arguments.
 * For any other request, interception returns null.
 */
package a

import android.content.Context
import com.iflytek.clst.region.createRegionService
import com.iflytek.library_business.route.service.IRegionService
import com.therouter.flow.Digraph
import com.therouter.inject.Interceptor

public class ServiceProvider__TheRouter__2012315721 : Interceptor {
    override fun <T : Any?> interception(clazz: Class<T>?, vararg params: Any?): T {
        if (IRegionService::class.java == clazz && params.isEmpty()) {
            return createRegionService() as T
        }
        // A null clazz, any other class, or a non-empty params array all reach this line, so the
        // caller gets null instead of an exception.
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
