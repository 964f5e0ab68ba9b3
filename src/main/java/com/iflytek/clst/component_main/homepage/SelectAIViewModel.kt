/*
 * Loads the AI course tabs and holds the saved default level id that the selection screen compares
 * against. It also writes the chosen level back to app settings.
 */
package com.iflytek.clst.component_main.homepage

import androidx.lifecycle.viewModelScope
import com.iflytek.ksf.http.KFuture
import com.iflytek.ksf.viewmodel.KsfViewModel
import com.iflytek.ksf.viewmodel.Vue
import com.iflytek.ksf.viewmodel.setState
import com.iflytek.library_business.services.IUserService
import com.iflytek.library_business.storage.AppSettings
import com.therouter.TheRouter

class SelectAIViewModel : KsfViewModel() {

  val tabList: Vue.AsyncState<List<AICourseTab>>
    get() = Vue.method(viewModelScope) {
      TheRouter.get(IUserService::class.java)?.getUserInfo()
      // The saved id is copied into state before the tabs are fetched, so it is already set when
      // the success handler looks for the default.
      setState(defaultLevelId) { AppSettings.ai_level_id }
      return@method HomepageRepository.getAICourseTabList()
    }

  val defaultLevelId = Vue.state("")

  suspend fun setLevel(level: AICourseTab): KFuture<Unit> = Vue.methodSuspend {
    // The id is stored as a string, the same form that tabList later reads back.
    AppSettings.ai_level_id = "${level.id}"
  }
}
