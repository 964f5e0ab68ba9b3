/*
 * Supplies the question dispatch service: interception returns createQuestionDispatcherService
 * only when the requested class equals IQuestionDispatchService and no params are passed. For
 * example, a request for that class with one param falls through and gets null cast to T;
 * addFlowTask adds nothing.
 */
package a

import android.content.Context
import com.iflytek.clst.question.createQuestionDispatcherService
import com.iflytek.library_business.route.service.IQuestionDispatchService
import com.therouter.flow.Digraph
import com.therouter.inject.Interceptor

class ServiceProvider__TheRouter__1234635560 : Interceptor {

  companion object {
    const val THEROUTER_APT_VERSION = "1.2.2-rc6"
    const val TAG = "Created by routerdev, and KSP Version is 1.2.2-rc6."
    const val FLOW_TASK_JSON = "{}"

    @JvmStatic
    fun addFlowTask(context: Context, digraph: Digraph) {
    }

  }

  override fun <T : Any?> interception(clazz: Class<T>?, vararg params: Any?): T {
    if (IQuestionDispatchService::class.java == clazz && params.isEmpty()) {
          return createQuestionDispatcherService() as T
    }
return null as T
  }

}
