/*
 * Samples of permission setup and request, and of logging with the default and an explicit tag.
 */
package com.iflytek.ksf.sample

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.iflytek.ksf.R
import com.iflytek.ksf.component.LoggerKt
import com.iflytek.ksf.component.PermissionKt
import com.iflytek.ksf.component.logger

/**
 * 请求权限
 */
fun FragmentActivity._permission_test() {
    // One string resource fills every dialog text and every permission scene.
    val fakeStringRes = R.string.app_name
    PermissionKt.setup {
        dialogConfirmBtnRes = fakeStringRes
        dialogCancelBtnRes = fakeStringRes
        dialogOpenSettingMessageRes = fakeStringRes
        permissionSceneMapper = mapOf(
                PermissionKt.Scene(Manifest.permission.CAMERA, fakeStringRes),
                PermissionKt.Scene(Manifest.permission.READ_PHONE_STATE, fakeStringRes),
                PermissionKt.Scene(Manifest.permission.RECORD_AUDIO, fakeStringRes),
                PermissionKt.Scene(Manifest.permission.READ_EXTERNAL_STORAGE, fakeStringRes),
                PermissionKt.Scene(Manifest.permission.WRITE_EXTERNAL_STORAGE, fakeStringRes)
        )
    }
    with(PermissionKt) {
        // Inside with, this refers to PermissionKt, so the activity is passed explicitly as
        // this@_permission_test, and an empty callback follows.
        withPermissions(this@_permission_test, arrayOf(Manifest.permission.CAMERA)) {
        }
    }
}

/**
 * 日志的使用
 */
fun FragmentActivity._logger_test() {
    logger.e("xxx")
    // The logger extension takes no tag, whereas this call builds a logger with the tag given.
    LoggerKt.logger("new Tag").e("xxx")
}
