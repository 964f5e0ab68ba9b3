/*
 * Decides where startup goes once a saved HSK level has been checked. Each entry point shows a
 * cancelable loading dialog, then asks ServerNotifyViewModel.hasHskLevel inside the activity's
 * lifecycleScope. On the main thread it either opens the main screen or passes the activity to
 * ILevelService for the welcome dialog. It then dismisses the dialog and finishes the activity.
 * The two entry points differ only in whether the activity stack size is checked first.
 */
package com.iflytek.clst.component_main.startup

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.iflytek.ksf.view.ActivityStack
import com.iflytek.library_business.route.service.HskLevelCheckService
import com.iflytek.library_business.route.service.ILevelService
import com.iflytek.library_business.router.KRouter
import com.iflytek.library_business.widget.CommonLoadingDialog
import com.iflytek.library_common.utils.withPendingTask
import com.iflytek.universal.logger.core.Logger
import com.therouter.TheRouter

class HskLevelChecker : HskLevelCheckService {

    /**
     * Built on first use and shared by both entry points, so each show is paired with the dismiss
     * in that call's callback.
     */
    val loadingDlg by lazy {
        CommonLoadingDialog().apply {
            setCancelable(true)
        }
    }

    private val loading by lazy { }

    private val viewModel by lazy { ServerNotifyViewModel() }

    override fun goHomeOrDetermineHskLevel(activity: FragmentActivity) {
        loadingDlg.show(activity.supportFragmentManager)
        Log.d("janedoe2", "go goHomeOrDetermineHskLevel")
        // The callback runs on Main after an IO lookup, and it is bound to lifecycleScope, so
        // destroying the activity cancels it before dismiss or finish.
        viewModel.hasHskLevel(activity.lifecycleScope, {
            if (it) {
                withPendingTask {
                    Logger.i("JohnDoe", "ActivityStack size=${ActivityStack.list()}")
                    // Main opens only when at most the current activity is stacked: a size of 1
                    // navigates, while 2 relies on finish() revealing the screen behind.
                    if (ActivityStack.list().size <= 1) KRouter.goMain(false)
                }
            } else {
                // With no provider registered this throws, skipping dismiss and finish.
                val service = TheRouter.get(ILevelService::class.java)
                    ?: throw IllegalStateException("Not Find Provider")
                service.checkShowWelcomeDialog(activity)
            }
            loadingDlg.dismiss()
            activity.finish()
        })
    }

    override fun goHomeOrDetermineHskLevelForce(activity: FragmentActivity) {
        loadingDlg.show(activity.supportFragmentManager)
        viewModel.hasHskLevel(activity.lifecycleScope, {

            if (it) {
                // Unlike the non-forced path, main opens whatever the stack size.
                withPendingTask {
                    KRouter.goMain(false)
                }
            } else {
                val service = TheRouter.get(ILevelService::class.java)
                    ?: throw IllegalStateException("Not Find Provider")
                service.checkShowWelcomeDialog(activity)
            }
            loadingDlg.dismiss()
            activity.finish()
        })
    }

}
