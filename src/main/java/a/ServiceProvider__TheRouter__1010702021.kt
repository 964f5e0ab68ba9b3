/*
 * Supplies two AI course services on request: interception compares the requested class with
 * IAICourseProvider and IAICoursePageJumpService and, when one matches and no params are given,
 * returns the object from that factory. Any other class, a null class or non-empty params gives
 * null cast to T. No flow tasks exist here, in line with the empty FLOW_TASK_JSON.
 */
package a

import android.content.Context
import com.iflytek.clst.component_aicourse.createAiCourseProviderService
import com.iflytek.clst.component_aicourse.services.createAiPageNaviService
import com.iflytek.library_business.services.IAICoursePageJumpService
import com.iflytek.library_business.services.IAICourseProvider
import com.therouter.flow.Digraph
import com.therouter.inject.Interceptor

class ServiceProvider__TheRouter__1010702021 : Interceptor {

  companion object {
    const val THEROUTER_APT_VERSION = "1.2.2-rc6"
    const val TAG = "Created by routerdev, and KSP Version is 1.2.2-rc6."
    const val FLOW_TASK_JSON = "{}"

    @JvmStatic
    fun addFlowTask(context: Context, digraph: Digraph) {
    }

  }

  override fun <T : Any?> interception(clazz: Class<T>?, vararg params: Any?): T {
    if (IAICourseProvider::class.java == clazz && params.isEmpty()) {
          return createAiCourseProviderService() as T
    }
    if (IAICoursePageJumpService::class.java == clazz && params.isEmpty()) {
          return createAiPageNaviService() as T
    }
return null as T
  }

}
