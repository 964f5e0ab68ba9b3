/*
 * Builds an intent for the file preview screen from a URL, a body resource and the fragment's
 * homework id, and starts it; the Boolean argument is forwarded as isReady.
 */
package com.iflytek.clst.question.items

import android.content.Intent
import com.iflytek.clst.question.BodyResource
import com.iflytek.clst.question.items.review.FilePreviewActivity

/**
 * 打开文件预览页面
 */
class FilePreviewLauncher(
    private val fragment: HomeworkAICorrectResultFragment,
    private val url: String,
    private val body: BodyResource
) : (Boolean) -> Unit {
    override fun invoke(isReady: Boolean) {
        val intent = Intent(fragment.requireContext(), FilePreviewActivity::class.java)
        // The same URL is sent under both the url and fileUrl keys.
        intent.putExtra("url", url)
        // Nullable body fields go through orEmpty, so these extras are never null.
        intent.putExtra("fileName", body.title.orEmpty())
        intent.putExtra("resourceId", body.resourceId.orEmpty())
        intent.putExtra("fileExtension", body.fileExtension.orEmpty())
        intent.putExtra("bizId", fragment.question.extra.homeworkId)
        intent.putExtra("fileUrl", url)
        intent.putExtra("isReady", isReady)
        intent.putExtra("isOldRes", false)
        fragment.startActivity(intent)
    }
}
