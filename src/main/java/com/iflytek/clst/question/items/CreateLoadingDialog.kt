/*
 * Factory that builds a new loading dialog the user can cancel.
 */
package com.iflytek.clst.question.items

import com.iflytek.library_business.widget.CommonLoadingDialog

// 创建加载中弹窗
internal val CreateLoadingDialog: () -> CommonLoadingDialog = {
    CommonLoadingDialog().apply {
        isCancelable = true
    }
}
