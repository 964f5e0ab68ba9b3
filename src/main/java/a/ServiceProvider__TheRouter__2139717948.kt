/*
 * Gives the router the special-train page navigation service when ISpecialTrainPageJumpService is
 * requested with no arguments. Every other request gets null.
 */
package a

import android.content.Context
import com.iflytek.clst.special_train.services.createSpecialTrainPageNaviService
import com.iflytek.library_business.services.ISpecialTrainPageJumpService
import com.therouter.flow.Digraph
import com.therouter.inject.Interceptor

public class ServiceProvider__TheRouter__2139717948 : Interceptor {
    override fun <T : Any?> interception(clazz: Class<T>?, vararg params: Any?): T {
        if (ISpecialTrainPageJumpService::class.java == clazz && params.isEmpty()) {
            return createSpecialTrainPageNaviService() as T
        }
        return null as T
    }

    public companion object {
        @JvmStatic
        public fun addFlowTask(context: Context, digraph: Digraph) {
        }

        public const val THEROUTER_APT_VERSION: String = "1.2.2-rc6"

        public const val TAG: String = "Created by routerdev, and KSP Version is 1.2.2-rc6."

        /**
         * An empty JSON object, in line with addFlowTask, which adds nothing to the digraph. This
         * provider registers no flow tasks.
         */
        public const val FLOW_TASK_JSON: String = "{}"
    }
}
