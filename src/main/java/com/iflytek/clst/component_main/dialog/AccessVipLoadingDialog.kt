package com.iflytek.clst.component_main.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment

/** Spinner over the free-VIP page while its missions load; dismissing before it shows is safe. */
class AccessVipLoadingDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = Dialog(requireContext()).apply {
        setContentView(ProgressBar(context))
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun dismiss() {
        @Suppress("DEPRECATION")
        if (isAdded || fragmentManager != null) dismissAllowingStateLoss()
    }
}
