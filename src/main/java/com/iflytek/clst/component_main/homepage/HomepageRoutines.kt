package com.iflytek.clst.component_main.homepage

import androidx.lifecycle.lifecycleScope
import com.iflytek.clst.component_main.homepage.compose.ComposeHomeStudyFragment
import com.iflytek.ksf.component.BusKt
import com.iflytek.library_business.api.HSKBean
import com.iflytek.library_business.services.IUserService
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.utils.success
import com.therouter.TheRouter

/**
 * Runs once the home is set up: the user's HSK level is kept the same on the server and on this
 * device. A level the server holds wins (set on another device); a level only this device has is
 * sent to the server.
 */
internal suspend fun HomepageActivity.homepageSetupRoutine() {
    HomepageRepository.getHskLevel().success { server ->
        val name = server.name.orEmpty()
        if (name.isNotEmpty()) {
            val changed = name != AppSettings.mock_level_name
            AppSettings.mock_level_name = name
            AppSettings.mock_level_id = server.id.orEmpty()
            // The home's page and exam tab read this device's level as they opened: they show the account's level now.
            if (changed) {
                supportFragmentManager.fragments.filterIsInstance<ComposeHomeStudyFragment>().forEach { it.vm.refreshOnResume() }
                BusKt.busRoute.getOrCreate(String::class.java).post(lifecycleScope, "REFRESH_HOME_MOCK_LIST")
            }
        } else if (AppSettings.mock_level_name.isNotEmpty()) {
            HomepageRepository.setHskLevel(HSKBean(AppSettings.mock_level_name, AppSettings.mock_level_id))
        }
    }
}

/** Shows the tab at [index] again (after the activity was rebuilt); an index out of range does nothing. */
internal fun restoreHomeTab(index: Int, activity: HomepageActivity) {
    activity.bindingView.tabTl.getTabAt(index)?.view?.performClick()
}

/** An invitation can bring the user VIP time, so the user's info is fetched again. */
internal suspend fun onInvitationExited() {
    TheRouter.get(IUserService::class.java)?.getUserInfo()
}
