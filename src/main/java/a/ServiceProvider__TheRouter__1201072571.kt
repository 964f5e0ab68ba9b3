/*
 * Supplies two main-module services: interception returns createMainJumpService for
 * IMainPageJumpService and provideHskLevelService for HskLevelCheckService, each only when params
 * is empty. Matching uses class equality, so a subtype or supertype of either interface gets null
 * cast to T, as does any other request. addFlowTask and FLOW_TASK_JSON define no flow tasks.
 */
package a

import android.content.Context
import com.iflytek.clst.component_main.services.createMainJumpService
import com.iflytek.clst.component_main.startup.provideHskLevelService
import com.iflytek.library_business.route.service.HskLevelCheckService
import com.iflytek.library_business.services.IMainPageJumpService
import com.therouter.flow.Digraph
import com.therouter.inject.Interceptor

class ServiceProvider__TheRouter__1201072571 : Interceptor {

  companion object {
    const val THEROUTER_APT_VERSION = "1.2.2-rc6"
    const val TAG = "Created by routerdev, and KSP Version is 1.2.2-rc6."
    const val FLOW_TASK_JSON = "{}"

    @JvmStatic
    fun addFlowTask(context: Context, digraph: Digraph) {
    }

  }

  override fun <T : Any?> interception(clazz: Class<T>?, vararg params: Any?): T {
    if (IMainPageJumpService::class.java == clazz && params.isEmpty()) {
          return createMainJumpService() as T
    }
    if (HskLevelCheckService::class.java == clazz && params.isEmpty()) {
          return provideHskLevelService() as T
    }
return null as T
  }

}
