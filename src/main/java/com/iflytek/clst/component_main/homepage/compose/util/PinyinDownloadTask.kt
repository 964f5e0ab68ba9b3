package com.iflytek.clst.component_main.homepage.compose.util

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.iflytek.library_business.entity.PinyinResource
import com.iflytek.library_business.net.RetrofitManager
import com.iflytek.universal.logger.core.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.io.File

/**
 * Makes a pinyin item's resource package available offline (files/pinyin/<id>), then calls back
 * on the main thread. A resource without an address, or one already on disk, is handed on at once;
 * a failed download is logged and handed on too (the detail page streams it).
 */
class PinyinDownloadTask(private val activity: AppCompatActivity) {

    fun start(resource: PinyinResource, done: (PinyinResource) -> Unit) {
        val url = resource.resource_url
        val file = File(activity.filesDir, "pinyin/${resource.pinyin_id}")
        if (url.isEmpty() || file.exists()) {
            done(resource)
            return
        }
        activity.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    RetrofitManager.okHttpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
                        val body = response.body
                        if (response.isSuccessful && body != null) {
                            file.parentFile?.mkdirs()
                            val part = File(file.path + ".part")
                            part.outputStream().use { body.byteStream().copyTo(it) }
                            if (!part.renameTo(file)) part.delete()
                        }
                    }
                } catch (e: Exception) {
                    Logger.e("PinyinDownloadTask", "download failed: $e")
                }
            }
            done(resource)
        }
    }
}
