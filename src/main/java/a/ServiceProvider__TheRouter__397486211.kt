/*
 * Gives the router the PK page jump service when IPKPageJumpService is requested with no
 * arguments. Every other request gets null.
 */
package a

import android.content.Context
import com.therouter.flow.Digraph
import com.therouter.inject.Interceptor

public class ServiceProvider__TheRouter__397486211 : Interceptor {
    override fun <T : Any?> interception(clazz: Class<T>?, vararg params: Any?): T {
        // Fully qualified names are used here in place of imports. Matching is by exact class
        // equality, so asking for an implementing class returns null.
        if (com.iflytek.library_business.services.IPKPageJumpService::class.java == clazz && params.isEmpty()) {
            return com.iflytek.clst.component_pk.service.createIpkJumpService() as T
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
