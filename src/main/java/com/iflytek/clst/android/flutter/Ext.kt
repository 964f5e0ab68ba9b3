package com.iflytek.clst.android.flutter

import android.os.Build
import android.os.Bundle
import com.iflytek.ksf.component.LanguageKt
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.utils.AppInfoUtils
import com.iflytek.library_business.utils.UserUtil
import java.util.TimeZone

/**
 * Values are read on every access, so a new token, user or language shows up on the next read;
 * osArch is empty if no ABI is reported.
 */
val appSharedMap: Map<String, String>
    get() = mapOf(
        "language" to LanguageKt.language.name,
        "token" to UserUtil.token,
        "userId" to AppSettings.userId,
        "deviceName" to Build.MODEL,
        "deviceId" to AppInfoUtils.getAppAndroidIdEncrypt(),
        "timeZone" to TimeZone.getDefault().id,
        "osVersion" to Build.VERSION.SDK_INT.toString(),
        "osArch" to (Build.SUPPORTED_ABIS.firstOrNull() ?: ""),
    )

/**
 * Bundle 转 Map
 */
fun Bundle?.toMap(): Map<String, Any> {
    val map = mutableMapOf<String, Any>()
    if (this != null) {
        val set = this.keySet()
        set?.forEach {
            // Keys whose value is null are left out of the map.
            if (get(it) != null) {
                map[it] = get(it)!!
            }
        }
    }
    return map
}

/**
 * A null value becomes the string "null", unlike toMap which drops it; a null bundle gives an
 * empty map.
 */
fun Bundle?.toStringMap(): Map<String, String> {
    val map = mutableMapOf<String, String>()
    if (this != null) {
        val set = this.keySet()
        set?.forEach {
            map[it] = get(it).toString()
        }
    }
    return map
}
