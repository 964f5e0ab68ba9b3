/*
 * Gates app actions behind runtime permissions that are grouped into named scenes. setup must run
 * first, because it stores the PermissionOptions that every later call reads, including the map
 * from scene names to a permission and its explanation string. withPermissions and
 * withPermissionsResult look up the scene names in that map and skip the request when every
 * permission is already granted. Otherwise they can show an explanation dialog first, then request
 * through the activity and pass the result back. Denied results can lead to
 * PermissionDeniedHandler, which tries vendor permission screens one after another before falling
 * back to the system app-details page.
 */
package com.iflytek.ksf.component

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity
import com.iflytek.ksf.R
import com.iflytek.ksf.databinding.PermissionExplainViewBinding

object PermissionKt {

    /**
     * Only setup assigns this. Reading it earlier throws UninitializedPropertyAccessException, so
     * every dialog and request path depends on setup having run.
     */
    private lateinit var options: PermissionOptions

    fun setup(block: PermissionOptions.() -> Unit) {
        options = PermissionOptions().apply(block)
    }

    /**
     * Uses the permission string itself as the scene name, so Scene(p, r) gives p to
     * PermissionScene(p, r), ready to be placed in the options' scene map.
     */
    fun Scene(permission: String, @StringRes explainMessage: Int): Pair<String, PermissionScene> {
        return permission to PermissionScene(permission, explainMessage)
    }

    /**
     * Lets several scene names share one permission with different explanations, because the key
     * is sceneName rather than the permission.
     */
    fun Scene(
        sceneName: String,
        permission: String,
        @StringRes explainMessage: Int
    ): Pair<String, PermissionScene> {
        return sceneName to PermissionScene(permission, explainMessage)
    }

    /**
     * The dialog cannot be closed by back or an outside touch. Cancel only dismisses it, and
     * confirm starts the settings fallback chain.
     */
    fun onPermissionDenied(activity: Activity) {
        val buildDialog = AlertDialog.Builder(activity)
        buildDialog.setCancelable(false)
        buildDialog.setMessage(options.dialogOpenSettingMessageRes)
        buildDialog.setNegativeButton(options.dialogCancelBtnRes) { dialog, _ -> dialog.dismiss() }
        buildDialog.setPositiveButton(options.dialogConfirmBtnRes) { dialog, _ ->
            PermissionDeniedHandler.gotoPermissionSetting(activity)
            dialog.dismiss()
        }
        buildDialog.create().show()
    }

    @SuppressLint("ApplySharedPref")
    internal fun showGoSettingsDialog(activity: Activity, scenes: Array<String>) {
        // With this option on, the first denial for a scene set only records a flag and shows
        // nothing. From the second denial of the same set onward, settings open directly.
        if (options.showGoSettingsDialogWhenNextAbandon) {
            val preferences = activity.getSharedPreferences(this::class.simpleName, Context.MODE_PRIVATE)
            // The default joinToString separator turns arrayOf("cam", "mic") into "cam, mic". The
            // same scenes in another order form a different key and count as not yet seen.
            val key = scenes.toList().joinToString()
            val hasShowAbandonDialog = preferences.getBoolean(key, false)
            if (hasShowAbandonDialog) {
                PermissionDeniedHandler.gotoPermissionSetting(activity)
            } else  {
                preferences.edit {
                    putBoolean(key, true)
                }
            }
        } else {
            PermissionDeniedHandler.gotoPermissionSetting(activity)
        }
    }

    /**
     * 弹出权限使用说明动画
     */
    private fun showPermissionExplainView(
        activity: Activity,
        permissions: List<PermissionScene>
    ): () -> Unit {
        // Each scene adds one line with its explanation string, in list order.
        val text = permissions.joinToString("\n", transform = { activity.getString(it.explainMessage) })
        val explainViewBinding =
            PermissionExplainViewBinding.inflate(LayoutInflater.from(activity.window.decorView.context), null, false)
        explainViewBinding.titleTv.text = activity.getString(R.string.app_name)
        explainViewBinding.contentTv.text = text
        val explainView = explainViewBinding.root
        (activity.window.decorView as ViewGroup).addView(
            explainView,
            ViewGroup.LayoutParams(-1, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        // Posting waits for layout so that measuredHeight is known. The view, which spans the
        // decor width (-1 is MATCH_PARENT), starts one full height above its place and slides down
        // over 300 ms.
        explainView.post {
            explainView.translationY = -explainView.measuredHeight.toFloat()
            explainView.visibility = View.VISIBLE
            explainView.animate().translationY(0f).setDuration(300).start()
        }
        // The returned lambda hides the banner: it slides up by the same height and removes the
        // view only when the animation ends.
        return {
            explainView.animate()
                .translationY(-explainView.measuredHeight.toFloat())
                .setDuration(300)
                .withEndAction {
                    (activity.window.decorView as ViewGroup).removeView(explainView)
                }
                .start()
        }
    }

    private fun showPermissionInfoDialog(
        activity: Activity,
        permissions: List<PermissionScene>,
        requestPermission: () -> Unit
    ) {
        val text =
            permissions.joinToString("\n", transform = { activity.getString(it.explainMessage) })
        // The message is the configured intro, then a blank line, then one explanation per scene.
        val message = getString(options.dialogShowContentRes) + "\n\n" + text
        val buildDialog = AlertDialog.Builder(activity)
        buildDialog.setCancelable(false)
        buildDialog.setMessage(message)
        buildDialog.setPositiveButton(getString(options.dialogConfirmBtnRes)) { dialog, which ->
            requestPermission()
            dialog.dismiss()
        }
        // Cancelling only dismisses the dialog, so no request is made and the caller's result
        // callback is never invoked.
        buildDialog.setNegativeButton(getString(options.dialogCancelBtnRes)) { dialog, which ->
            dialog.dismiss()
        }
        buildDialog.create().show()
    }

    private fun hasPermission(context: Context, permission: String): Boolean {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    internal fun requestPermissionsInternal(
        activity: FragmentActivity,
        permissions: Array<String>,
        block: (PermissionResult) -> Unit
    ) {
        // Delegates to the activity extension requestPermissionForResult, which delivers the
        // outcome to block as a PermissionResult.
        activity.requestPermissionForResult(permissions, block)
    }


    private fun requestPermissions(
        activity: FragmentActivity,
        scenes: Array<String>,
        block: (PermissionResult) -> Unit
    ) {

        val list = arrayListOf<PermissionScene>()
        // Scene names missing from the options map are skipped without notice. If none match,
        // permissions is empty, nothing is requested, and block receives a default
        // PermissionResult at once.
        scenes.forEach {
            options.permissionSceneMapper[it]?.let { temp ->
                list.add(temp)
            }
        }
        val permissions = list.map { it.permission }

        // Wrapped in a lambda so it can run either straight away or from the explanation dialog's
        // confirm button.
        val requestPermission = {
            requestPermissionsInternal(activity, permissions.toList().toTypedArray()) { block(it) }
        }

        // 判断权限是否授予
        var neededRequestPermission = false
        // Stops at the first permission not yet granted, because one missing permission is enough
        // to request the whole list.
        for (p in permissions) {
            if (!hasPermission(activity, p)) {
                neededRequestPermission = true
                break
            }
        }
        // When everything is already granted, the callback runs synchronously with a default
        // result and no dialog appears.
        if (!neededRequestPermission) {
            block(PermissionResult())
            return
        }
        if (options.showExplainMessage) {
            // 弹出权限意图介绍
            showPermissionInfoDialog(activity, list) {
                requestPermission()
            }
        } else {
            requestPermission()
        }
    }


    fun withPermissions(
        activity: FragmentActivity,
        scenes: Array<String>,
        block: () -> Unit
    ) {
        requestPermissions(activity, scenes) {
            // Only a granted result runs block. A denial that may still be asked again does
            // nothing, while one with dinedAndNotAllowRequest set goes to the settings flow.
            if (it.grant) {
                block()
            } else if (it.dinedAndNotAllowRequest) {
                showGoSettingsDialog(activity, scenes)
            }
        }
    }

    fun withPermissionsResult(
        activity: FragmentActivity,
        scenes: Array<String>,
        block: (PermissionResult, () -> Unit) -> Unit
    ) {
        requestPermissions(activity, scenes) {
            // Handed to the caller instead of being run, so the caller decides whether to send the
            // user to settings. It does nothing unless dinedAndNotAllowRequest is set.
            val goSettingsDialog: () -> Unit = {
                if (it.dinedAndNotAllowRequest) {
                    showGoSettingsDialog(activity, scenes)
                }
            }
            block(it, goSettingsDialog)
        }
    }

    object PermissionDeniedHandler {
        /**
         * 跳转到权限设置界面
         */
        fun gotoPermissionSetting(activity: Activity) {
            // Always starts at the first vendor screen. Each step catches a failed launch, prints
            // the stack trace and tries the next, ending at the system app-details page.
            gotoMiuiPermission(activity)
        }

        private fun gotoMiuiPermission(activity: Activity) {
            val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
            intent.component = ComponentName(
                "com.miui.securitycenter",
                "com.miui.permcenter.permissions.PermissionsEditorActivity"
            )
            intent.putExtra("extra_pkgname", activity.packageName)
            try {
                // Every step of the chain uses request code 99, so onActivityResult sees the same
                // code whichever screen opened.
                activity.startActivityForResult(intent, 99)
            } catch (e: Exception) {
                e.printStackTrace()
                gotoMeizuPermission(activity)
            }
        }

        private fun gotoMeizuPermission(activity: Activity) {
            val intent = Intent("com.meizu.safe.security.SHOW_APPSEC")
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.putExtra("packageName", activity.packageName)
            try {
                activity.startActivityForResult(intent, 99)
            } catch (e: Exception) {
                e.printStackTrace()
                gotoHuaweiPermission(activity)
            }
        }

        private fun gotoHuaweiPermission(activity: Activity) {
            try {
                val intent = Intent()
                // setFlags replaces any existing flags, leaving only FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val comp = ComponentName(
                    "com.huawei.systemmanager",
                    "com.huawei.permissionmanager.ui.MainActivity"
                )
                intent.component = comp
                activity.startActivityForResult(intent, 99)
            } catch (e: Exception) {
                e.printStackTrace()
                getAppDetailSettingIntent(activity)
            }
        }

        private fun getAppDetailSettingIntent(activity: Activity) {
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // 跳转到应用详情的设置界面
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri = Uri.fromParts("package", activity.packageName, null)
            intent.data = uri
            // This last step has no catch, so if this launch fails too, the exception reaches the
            // caller of gotoPermissionSetting.
            activity.startActivityForResult(intent, 99)
        }
    }
}
