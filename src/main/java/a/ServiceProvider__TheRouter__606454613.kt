/*
 * Gives the router the pinyin page navigation service when IPinyinPageJumpService is requested
 * with no arguments. Every other request gets null.
 */
package a

import android.content.Context
import com.therouter.flow.Digraph
import com.therouter.inject.Interceptor

public class ServiceProvider__TheRouter__606454613 : Interceptor {
    override fun <T : Any?> interception(clazz: Class<T>?, vararg params: Any?): T {
        if (com.iflytek.library_business.services.IPinyinPageJumpService::class.java == clazz &&
                params.isEmpty()) {
            return com.iflytek.clst.component_pinyin.service.createPinyinNaviService() as T
        }
        // Any other request ends here. The unchecked cast of null to T does not throw, so the
        // caller receives null.
        return null as T
    }

    public companion object {
        @JvmStatic
        public fun addFlowTask(context: Context, digraph: Digraph) {
        }

        public const val THEROUTER_APT_VERSION: String = "1.2.2-rc6"

        public const val TAG: String = "Created by routerdev, and KSP Version is 1.2.2-rc6."

        public const val FLOW_TASK_JSON: String = "{}"
    }
}
