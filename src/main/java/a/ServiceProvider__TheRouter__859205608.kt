/*
 * Gives the router the culture page navigation service when ICulturePageJumpService is requested
 * with no arguments. Every other request gets null.
 */
package a

import android.content.Context
import com.iflytek.clst.component_culture.service.createCultureNaviService
import com.iflytek.library_business.services.ICulturePageJumpService
import com.therouter.flow.Digraph
import com.therouter.inject.Interceptor

public class ServiceProvider__TheRouter__859205608 : Interceptor {
    override fun <T : Any?> interception(clazz: Class<T>?, vararg params: Any?): T {
        if (ICulturePageJumpService::class.java == clazz && params.isEmpty()) {
            return createCultureNaviService() as T
        }
        return null as T
    }

    public companion object {
        @JvmStatic
        public fun addFlowTask(context: Context, digraph: Digraph) {
        }

        /**
         * These are compile-time constants, which are inlined at Kotlin use sites, so code
         * compiled against them keeps the values it was built with.
         */
        public const val THEROUTER_APT_VERSION: String = "1.2.2-rc6"

        public const val TAG: String = "Created by routerdev, and KSP Version is 1.2.2-rc6."

        public const val FLOW_TASK_JSON: String = "{}"
    }
}
