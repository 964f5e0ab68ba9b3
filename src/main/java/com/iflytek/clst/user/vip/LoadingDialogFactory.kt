/*
 * Each call builds a new CommonLoadingDialog and never reuses an earlier instance.
 */
package com.iflytek.clst.user.vip

import com.iflytek.library_business.widget.CommonLoadingDialog

object LoadingDialogFactory : () -> CommonLoadingDialog {
  override fun invoke(): CommonLoadingDialog {
    return CommonLoadingDialog()
  }
}
