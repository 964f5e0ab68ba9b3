/*
 * Opens the file preview screen for one resource, packing the URL, the resource's title, id and
 * extension, the homework id and the ready flag into the Intent extras.
 */
package com.iflytek.clst.question.items

import android.content.Intent
import com.iflytek.clst.question.BodyResource
import com.iflytek.clst.question.items.review.FilePreviewActivity

// 打开文件预览
internal class FilePreviewOpener(
    private val fragment: SelfSetOpenTypeQuestionFragment,
    private val url: String,
    private val body: BodyResource
) : (Boolean) -> Unit {

    // 启动文件预览 Activity
    override fun invoke(isReady: Boolean) {
        Intent(fragment.requireContext(), FilePreviewActivity::class.java).apply {
            putExtra("url", url)
            // A null title, id or extension becomes an empty string, so these extras are never
            // null.
            putExtra("fileName", body.title ?: "")
            putExtra("resourceId", body.resourceId ?: "")
            putExtra("fileExtension", body.fileExtension ?: "")
            putExtra("bizId", fragment.question.extra.homeworkId)
            putExtra("fileUrl", url)
            putExtra("isReady", isReady)
            putExtra("isOldRes", false)
        }.let { fragment.startActivity(it) }
    }
}
