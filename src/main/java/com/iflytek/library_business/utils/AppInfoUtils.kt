/*
 * Reads app and device details for client identification. Version code and name come from the
 * package manager. The client name joins the region upgrade channel, the version name and a Pad or
 * Mobile suffix chosen by screen size. The Android ID is cached lazily in plain and RSA public-key
 * encrypted form. It also opens the Play Store page for this package.
 */
package com.iflytek.library_business.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.iflytek.ksf.view.AppContext
import com.iflytek.library_business.AppConfigManager

object AppInfoUtils {
    /**
     * 获取版本号
     */

    fun getVersionInfoInt(context: Context = AppContext.application): Int {
        return try {
            val packageInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // On P and later the long version code is truncated to Int; a missing package yields
            // -1.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                (packageInfo.longVersionCode).toInt()
            } else {
                packageInfo.versionCode
            }
        } catch (e: PackageManager.NameNotFoundException) {
            -1
        }
    }

    fun getVersionName(context: Context = AppContext.application): String {
        try {
            val packageInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val versionName = packageInfo.versionName
            // A null versionName becomes the text null through the string template.
            return "${versionName}"
        } catch (e: PackageManager.NameNotFoundException) {
            return ""
        }
    }

    fun getClientName(context: Context = AppContext.application): String {
        val clientType = if (isPad(context)) {
            "-Pad"
        } else {
            "-Mobile"
        }
        // For example an upgradeChannel of cn and version 1.2.0 on a large screen gives
        // cn-1.2.0-Pad.
        return "${AppConfigManager.region.upgradeChannel}-${getVersionName()}${clientType}"
    }

    fun getClientSimpleName(): String = AppConfigManager.region.upgradeChannel

    fun isPad(context: Context): Boolean {
        val screenLayoutSize = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        // Large and extra-large screen layouts count as a pad.
        return screenLayoutSize >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    fun getAppName(context: Context = AppContext.application) = "${getClientSimpleName()}${getVersionName(context)}"

    private fun initAndroidId(context: Context = AppContext.application): String {
        return Settings.System.getString(
                context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    fun getAndroidId(): String {
        return appAndroidId
    }

    /**
     * Computed on first access with the application context and kept for the process lifetime;
     * appAndroidIdEncrypt encrypts this same value.
     */
    val appAndroidId: String by lazy { initAndroidId() }
    @get:JvmName("appAndroidIdEncrypt")
    val appAndroidIdEncrypt: String by lazy {
        RsaUtil.encryptByPublicKey(
            "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAMD9vOY90kc4DiHSR2Vo/PncwVaeC2MdrfbHI8VJ6WFqYx/gtKq+1EeuqCAd0TPJHes9Jg7OS2TkOSYltRoNpjsCAwEAAQ==",
            appAndroidId
        )
    }

    fun getAppAndroidIdEncrypt(): String = appAndroidIdEncrypt


    fun getSDKVer(): String {
        return "Android ver-${Build.VERSION.SDK_INT}"
    }

    /**Google 升级跳转Google Play Store*/
    fun jumpToGooglePlayStore(context :Context) {
        try {
            val url = "market://details?id=" + context.packageName
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Restricts the intent to the Play Store app; if no activity handles it, the exception
            // is caught and a toast asks for a manual upgrade.
            intent.setPackage("com.android.vending")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            toast("Jump to google play store failed, please upgrade app manually")
        }
    }
}
