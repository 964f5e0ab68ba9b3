/*
 * Gives the router two services, notification and KO level, each built by its own factory
 * function. interception checks each interface by exact class equality and requires an empty
 * params. A request that matches neither gets null.
 */
package a

import android.content.Context
import com.iflytek.clst.component_ko.notification.createNotificationService
import com.iflytek.clst.component_ko.service.createKoLevelService
import com.iflytek.library_business.route.service.IKoLevelService
import com.therouter.flow.Digraph
import com.therouter.inject.Interceptor

public class ServiceProvider__TheRouter__404542682 : Interceptor {
    override fun <T : Any?> interception(clazz: Class<T>?, vararg params: Any?): T {
        if (com.iflytek.library_business.services.INotificationService::class.java == clazz &&
                params.isEmpty()) {
            return createNotificationService() as T
        }
        // The two checks compare against different classes, so a request matches at most one of
        // them, and swapping their order changes no result.
        if (IKoLevelService::class.java == clazz && params.isEmpty()) {
            return createKoLevelService() as T
        }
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
