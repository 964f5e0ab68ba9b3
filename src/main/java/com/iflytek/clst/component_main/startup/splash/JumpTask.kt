package com.iflytek.clst.component_main.startup.splash

import androidx.appcompat.app.AppCompatActivity
import com.iflytek.clst.component_main.startup.StartupTask
import com.iflytek.clst.component_main.startup.Tasks
import com.iflytek.library_business.flavor.Flavors
import com.iflytek.library_business.route.service.HskLevelCheckService
import com.iflytek.library_business.router.KRouter
import com.therouter.TheRouter

/**
 * Last start-up step: leaves the splash screen for the flavor's home. Flavors with
 * DETERMINE_HSK_ON_START go through HskLevelCheckService, which picks home or the HSK level flow
 * and finishes the splash itself; the others (and a start with DIRECT_MAIN) open home directly.
 */
class JumpTask(val activity: AppCompatActivity) : StartupTask() {

    override fun resume(tasks: Tasks) {
        val directMain = activity.intent.getBooleanExtra(SplashActivity2.DIRECT_MAIN, false)
        val checker = if (!directMain &&
            Flavors.flavor.feature.hasFeature(Flavors.Features.DETERMINE_HSK_ON_START)
        ) {
            TheRouter.get(HskLevelCheckService::class.java)
        } else {
            null
        }
        if (checker != null) {
            checker.goHomeOrDetermineHskLevel(activity)
        } else {
            KRouter.goMain(false)
            activity.finish()
        }
        finallyCallback()
        tasks.next()
    }

    /**
     * Nothing is held here.
     */
    override fun shutdown() {
    }
}
