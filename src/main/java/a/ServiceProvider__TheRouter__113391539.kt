/*
 * Supplies the user service and the ads floating window service: interception matches the
 * requested class exactly and needs empty params, otherwise it returns null cast to T; addFlowTask
 * adds nothing, in line with the empty FLOW_TASK_JSON.
 */
package a

import android.content.Context
import com.iflytek.clst.user.createUserService
import com.iflytek.library_business.route.service.AdsFloatingWindowService
import com.iflytek.library_business.services.IUserService
import com.therouter.flow.Digraph
import com.therouter.inject.Interceptor

class ServiceProvider__TheRouter__113391539 : Interceptor {

  companion object {
    const val THEROUTER_APT_VERSION = "1.2.2-rc6"
    const val TAG = "Created by routerdev, and KSP Version is 1.2.2-rc6."
    const val FLOW_TASK_JSON = "{}"

    @JvmStatic
    fun addFlowTask(context: Context, digraph: Digraph) {
    }

  }

  override fun <T : Any?> interception(clazz: Class<T>?, vararg params: Any?): T {
    if (IUserService::class.java == clazz && params.isEmpty()) {
          return createUserService() as T
    }
    // No factory is called for this class; the named object itself is returned, so each matching
    // request gets that same instance.
    if (AdsFloatingWindowService::class.java == clazz && params.isEmpty()) {
          // The one floating window of the app.
          return com.iflytek.clst.user.service.AdsFloatingWindow as T
    }
return null as T
  }

}
