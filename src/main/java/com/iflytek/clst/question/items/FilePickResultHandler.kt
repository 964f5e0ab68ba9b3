/*
 * Decides what happens to a picked file path: the video request code checks a status string from
 * the intent and either shows a toast or hands the file on, while other codes launch the upload
 * block in the fragment's lifecycle scope.
 */
package com.iflytek.clst.question.items

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.iflytek.clst.question.R
import com.iflytek.ksf.component.string
import com.iflytek.library_business.photo.crop.SelectAndCropActivity
import com.iflytek.library_business.utils.toast
import kotlinx.coroutines.launch

// 文件选择结果处理
internal class FilePickResultHandler(
    private val requestCode: Int,
    private val data: Intent?,
    private val fragment: SelfSetOpenTypeQuestionFragment
) : (String) -> Unit {

    // 处理文件路径并执行上传或压缩
    override fun invoke(filePath: String) {
        // Only request code REQUEST_VIDEO reads a result status from the intent. Every other code uploads
        // the file directly, without checks.
        if (requestCode == SelectAndCropActivity.REQUEST_VIDEO) {
            // 如果是视频文件
            when (data?.getStringExtra("result_status")) {
                "3" -> {
                    // Status "3" only shows a toast, and the file is not sent anywhere.
                    toast(R.string.base_str_error)
                }
                "2" -> {
                    string(
                        R.string.qu_upload_video_size1,
                        "100"
                    ).toast()
                }
                else -> {
                    // A null intent, a missing status or any other value lands here and passes the
                    // file to the fragment.
                    fragment.compressVideoAndUpload(filePath)
                }
            }
        } else {
            fragment.lifecycleScope.launch(
                block = uploadFileBlock(filePath, fragment)
            )
        }
    }
}
