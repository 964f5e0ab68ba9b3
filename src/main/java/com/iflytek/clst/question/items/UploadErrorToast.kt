package com.iflytek.clst.question.items

import com.iflytek.clst.question.R
import com.iflytek.ksf.component.toast
import com.iflytek.library_business.photo.fetch.PhotoError

// 上传失败提示
internal val UploadErrorToast: (PhotoError) -> Unit = {
    toast(R.string.qu_image_upload_fail)
}
