/*
 * Fetches server status and upgrade info at startup, then blocks, warns, offers an upgrade or
 * hands control on. resume shows a loading dialog and observes the view model; failure calls
 * tasks.next, while success goes to checkServerState, which may close the activity, show a notice
 * first, or go straight to checkUpgradeState. That method calls next unless the server build is
 * newer and the strategy prompts automatically. shutdown dismisses any upgrade dialog still open.
 */
package com.iflytek.clst.component_main.startup.splash

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.iflytek.clst.component_main.api.LoginOPTServerApiEntity
import com.iflytek.clst.component_main.main.MainTools
import com.iflytek.clst.component_main.startup.ServerNotifyViewModel
import com.iflytek.clst.component_main.startup.StartupTask
import com.iflytek.clst.component_main.startup.Tasks
import com.iflytek.clst.component_main.widget.ModuleUpdateDialog
import com.iflytek.clst.component_main.widget.NotificationDialog
import com.iflytek.ksf.component.getString
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.Region
import com.iflytek.library_business.utils.AppInfoUtils
import com.iflytek.library_business.utils.fail
import com.iflytek.library_business.utils.parseHtml
import com.iflytek.library_business.utils.success
import com.iflytek.library_business.widget.CommonLoadingDialog

class ServerNotifyAndUpgradeTask(
    val activity: AppCompatActivity, private val viewModel: ServerNotifyViewModel
) : StartupTask() {

    private var updateDialog: ModuleUpdateDialog? = null
    private val loadingDlg by lazy { CommonLoadingDialog() }
    private val SUCCESS_CODE: Int = 200

    private val appVersionCode by lazy {
        AppInfoUtils.getVersionInfoInt(activity)
    }

    /**
     * type matches the server's must_upgrade code, and strategy.type is also passed to the update
     * dialog to decide whether the cancel button is visible.
     */
    sealed class UpgradeStrategy(val type : Int, val auto: Boolean, val force: Boolean){
        /**
         * 不需要升级
         */
        object NotUpgrade: UpgradeStrategy(0, false,false)

        /**
         * 自动升级，强制升级
         */
        object AutoForce: UpgradeStrategy(2, true,true)

        /**
         * 自动升级，非强制升级
         */
        object AutoNotForce: UpgradeStrategy(1, true,false)

        /**
         * 手动升级
         */
        object ManualNotForce: UpgradeStrategy(3, true,false)
    }

    sealed class ServerNotifyStrategy(val type : Int){
        /**
         * 服务器停止
         */
        object ServerClosed: ServerNotifyStrategy(0)

        /**
         * 服务器维护
         */
        object ServerSuspend: ServerNotifyStrategy(1)

        /**
         * 服务器正常
         */
        object ServerOk: ServerNotifyStrategy(2)
    }

    /**
     * 验证服务器通告信息
     * 0-暂停服务,1-提示服务,2-正常服务
     * @param result LoginOPTServerApiEntity
     */
    private fun checkServerState(
        result: LoginOPTServerApiEntity,
        tasks: Tasks
    ) {
        // A non-200 code skips both the notice and the upgrade check and moves straight to the
        // next task.
        if (result.code != SUCCESS_CODE) {
            tasks.next()
            return
        }

        val optStatus = result.data.opt_status
        val optContent = result.data.opt_content
        when {
            // On a closed server the only button finishes the activity and tasks.next is never
            // called, so later tasks do not run.
            optStatus == ServerNotifyStrategy.ServerClosed.type -> {
                showNotificationButtonDialog(activity, optContent, false) {
                    activity.finish()
                }
            }

            // The maintenance notice cannot be cancelled; only pressing its button continues to
            // the upgrade check.
            optStatus == ServerNotifyStrategy.ServerSuspend.type -> {
                showNotificationButtonDialog(activity, optContent, false) {
                    checkUpgradeState(result, tasks)
                }
            }

            optStatus == ServerNotifyStrategy.ServerOk.type -> {
                checkUpgradeState(result, tasks)
            }
        }
    }

    /**
     * 检查升级策略
     * 0-不用更新,1-自动弹框更新但非强制更新,2-升级且强制更新方式,3-` 不自动弹框升级
     * @param result LoginOPTServerApiEntity
     * @param tasks Tasks
     */
    private fun checkUpgradeState(result: LoginOPTServerApiEntity, tasks: Tasks) {
        // 检查更新
        val data = result.data
        // Codes 2 and 1 map to their own strategies; 3 and any other value, including 0, fall to
        // ManualNotForce, which skips the dialog.
        val strategy = when (data.must_upgrade) {
            UpgradeStrategy.AutoForce.type -> UpgradeStrategy.AutoForce
            UpgradeStrategy.AutoNotForce.type -> UpgradeStrategy.AutoNotForce
            UpgradeStrategy.ManualNotForce.type -> UpgradeStrategy.ManualNotForce
            else -> UpgradeStrategy.ManualNotForce
        }

        // Example: server build 120 against local version 118 with must_upgrade 2 passes this
        // check and shows the dialog; build 118, or code 3, calls next instead.
        if (data.build <= appVersionCode || strategy is UpgradeStrategy.ManualNotForce) {
            // 本地版本号不小于服务器版本号 / 不自动弹框升级
            tasks.next()
            return
        }

        // 接口版本大于手机版本，触发升级流程
        updateDialog = ModuleUpdateDialog(activity)
        updateDialog?.let {
            it.setUpdateTitleAndContent(
                getString(com.iflytek.clst.component_main.R.string.bus_check_update), data.version_desc
            )
            it.setCancelBtnVisible(strategy.type)
            // Cancel dismisses the dialog and continues the chain; the update button never calls
            // next, so the chain stays here once an update is started.
            it.setOnCancelClickListener { dialog ->
                updateDialog?.dismiss()
                tasks.next()
            }
            it.setOnUpdateClickListener { dialog ->
                if (AppConfigManager.region == Region.China || AppConfigManager.region == Region.AiChineseLocal) {
                    // IFLY server download
                    MainTools.downloadApk(activity, data.download_url)
                } else {
                    // Jump to google play
                    AppInfoUtils.jumpToGooglePlayStore(activity)
                }
            }
            it.showDialog()
        }
    }

    override fun resume(tasks: Tasks) {
        loadingDlg.show(activity.supportFragmentManager)
        // Each branch dismisses the loading dialog before moving on, so a failed fetch still lets
        // startup continue.
        viewModel.getUpgradeInfo().observe(activity) {
            it.success {
                loadingDlg.dismiss()
                checkServerState(it, tasks)
            }

            it.fail {
                loadingDlg.dismiss()
                tasks.next()
            }
        }
    }

    private fun showNotificationButtonDialog(
        context: Context, prompt: String, cancel: Boolean = false, event: () -> Unit
    ) {
        val dialogView = LayoutInflater.from(context).inflate(com.iflytek.clst.component_main.R.layout.main_dialog_one_button, null)
        val promptTv: TextView = dialogView.findViewById<TextView>(com.iflytek.clst.component_main.R.id.prompt_tv)!!
        val button: Button = dialogView.findViewById<Button>(com.iflytek.clst.component_main.R.id.dialog_back_btn)!!
        promptTv.text = prompt.parseHtml()

        // cancel controls both back-press and outside-touch dismissal; every caller here passes
        // false, so the user can leave only through the button.
        val dialog = NotificationDialog.Builder().apply {
            context(context)
            view(dialogView)
            cancelable(cancel)
            canTouchCancel(cancel)
        }.build()

        // The dialog is dismissed before event runs, so the event can open the update dialog or
        // finish the activity cleanly.
        button.setOnClickListener {
            dialog.dismiss()
            event.invoke()
        }
        dialog.show()
    }

    override fun shutdown() {
        updateDialog?.dismiss()
    }
}
