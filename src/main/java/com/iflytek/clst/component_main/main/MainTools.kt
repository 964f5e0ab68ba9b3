/*
 * Queues an APK update download with the system DownloadManager into the app's external Downloads
 * folder and shows a toast once it is queued.
 */
package com.iflytek.clst.component_main.main

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.widget.Toast
import com.iflytek.clst.component_main.R
import com.iflytek.universal.logger.core.Logger

object MainTools {

    /**
     * Hands the new APK to the system download manager; its completion notification opens the
     * installer. A blank or unusable url is logged and ignored.
     */
    fun downloadApk(activity: Activity, url: String) {
        if (url.isBlank()) {
            Logger.w("MainTools", "no download url for the new version")
            return
        }
        try {
            val uri = Uri.parse(url)
            // The saved name is the last path segment when it ends in .apk, otherwise update.apk;
            // for example .../app-release.apk?v=2 gives app-release.apk, because the query is not
            // part of the path, while .../latest gives update.apk.
            val name = uri.lastPathSegment?.takeIf { it.endsWith(".apk") } ?: "update.apk"
            val request = DownloadManager.Request(uri)
                .setTitle(activity.applicationInfo.loadLabel(activity.packageManager))
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, name)
            val manager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            manager.enqueue(request)
            Toast.makeText(activity, R.string.main_downloading_apk, Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            // DownloadManager.Request throws for a url that is not http or https; such failures
            // are only logged.
            Logger.e("MainTools", "apk download failed: $url", e)
        }
    }
}
