/*
 * doWork gathers ANDROID_ID, Build.MODEL and Build.VERSION.RELEASE, each turned to empty when
 * null, plus the app's version name into a DeviceInfoBody. It sends the body through
 * MainRepository.uploadDeviceInfo and maps the KResult to a WorkManager Result.
 */
package com.iflytek.clst.component_main.workers

import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.iflytek.clst.component_main.api.DeviceInfoBody
import com.iflytek.clst.component_main.main.MainRepository
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.utils.AppInfoUtils

/** Reports this device (id, model, system and app version) to the server once per main-shell start. */
class DeviceInfoWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val body = DeviceInfoBody(
            device_id = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID).orEmpty(),
            device_model = Build.MODEL.orEmpty(),
            os_version = Build.VERSION.RELEASE.orEmpty(),
            app_version = AppInfoUtils.getVersionName(applicationContext),
        )
        // Any result other than Success returns failure(), not retry(), so WorkManager does not
        // run this request again on its own.
        return if (MainRepository.getInstance().uploadDeviceInfo(body) is KResult.Success) Result.success() else Result.failure()
    }
}
