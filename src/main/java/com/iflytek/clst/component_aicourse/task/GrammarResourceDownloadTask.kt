package com.iflytek.clst.component_aicourse.task

import androidx.fragment.app.FragmentActivity
import com.iflytek.clst.component_aicourse.api.GrammarResource
import com.iflytek.clst.question.ResourceDownloader

/**
 * Downloads and unpacks a lesson's grammar caption package (module "/grammar", under its resource
 * code) before [done] runs. A lesson without a caption package goes on at once.
 */
class GrammarResourceDownloadTask(private val activity: FragmentActivity) {

    fun start(resource: GrammarResource, done: () -> Unit) {
        if (resource.url.isBlank() || resource.resourceCode.isBlank()) {
            done()
            return
        }
        ResourceDownloader().startDownload(activity, resource.url, "/grammar", resource.resourceCode, resource.version) {
            done()
        }
    }
}
