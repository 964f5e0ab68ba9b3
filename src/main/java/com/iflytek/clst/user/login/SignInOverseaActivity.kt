package com.iflytek.clst.user.login

import android.content.Context
import android.view.LayoutInflater
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import com.iflytek.clst.user.R
import com.iflytek.clst.user.databinding.UserOverseaAgreementDialogBinding
import com.iflytek.ksf.component.getString
import com.iflytek.library_business.PolicyActivity
import com.iflytek.library_business.WebUrls
import com.iflytek.library_business.utils.TextLinkHelper

/**
 * Runs [action] right away if the agreement box is checked; otherwise asks the user to accept the agreements first.
 */
fun withAnnouncement(context: Context, checkBox: CheckBox, action: () -> Unit) {
    if (checkBox.isChecked) {
        action()
    } else {
        val binding = UserOverseaAgreementDialogBinding.inflate(LayoutInflater.from(context))
        AlertDialog.Builder(context).create().apply {
            setView(binding.root)
            setCanceledOnTouchOutside(true)
            val linkHelper = TextLinkHelper(getString(R.string.user_read_remind_done))
            // Each link opens its policy page, and the dialog stays open.
            linkHelper.addLink(getString(R.string.user_agreement_item), null, true) {
                PolicyActivity.start(context, WebUrls.UserAgreementType)
            }
            linkHelper.addLink(getString(R.string.user_privacy_policy_item), null, true) {
                PolicyActivity.start(context, WebUrls.UserPrivacyType)
            }
            linkHelper.toTextView(binding.announcement)
            binding.agreeBtn.setOnClickListener {
                // The box is ticked before the action runs, so later calls with the same box skip
                // this dialog.
                checkBox.isChecked = true
                action()
                dismiss()
            }
            // Declining, or tapping outside the dialog, closes it without running the action and
            // leaves the box unticked.
            binding.disagreeBtn.setOnClickListener {
                dismiss()
            }
        }.show()
    }
}
