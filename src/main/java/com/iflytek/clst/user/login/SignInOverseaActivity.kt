/*
 * Gates actions behind accepting the agreements, and hosts the oversea sign-in screens.
 * withAnnouncement runs the action at once if the checkbox is ticked. Otherwise it shows a dialog
 * with links to the policies, and agreeing ticks the box and then runs the action.
 * SignInOverseaActivity starts on the sign-in fragment and stacks the sign-up or account fragments
 * above it as named back-stack entries. pop removes those entries one at a time and finishes the
 * activity once only the first screen is left.
 */
package com.iflytek.clst.user.login

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.iflytek.clst.user.R
import com.iflytek.clst.user.databinding.UserOverseaAgreementDialogBinding
import com.iflytek.clst.user.login.ui.oversea.AccountSignInOverseaFragment
import com.iflytek.clst.user.login.ui.oversea.SignInOverseaFragment
import com.iflytek.clst.user.login.ui.oversea.SignUpOverseaFragment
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
            // Each addLink gives a piece of the reminder text a click handler that opens
            // PolicyActivity for the user agreement or the privacy policy. toTextView then shows
            // the result in the dialog.
            val linkHelper = TextLinkHelper(getString(R.string.user_read_remind_done))
            linkHelper.addLink(getString(R.string.user_agreement_item), null, true) {
                PolicyActivity.start(context, WebUrls.UserAgreementType)
            }
            linkHelper.addLink(getString(R.string.user_privacy_policy_item), null, true) {
                PolicyActivity.start(context, WebUrls.UserPrivacyType)
            }
            linkHelper.toTextView(binding.announcement)
            // The box is ticked before the action runs, so later calls with the same checkbox skip
            // the dialog.
            binding.agreeBtn.setOnClickListener {
                checkBox.isChecked = true
                action()
                dismiss()
            }
            // Disagreeing, or touching outside the dialog, closes it without running the action
            // and leaves the box unchecked.
            binding.disagreeBtn.setOnClickListener {
                dismiss()
            }
        }.show()
    }
}

/** Receiver form of withAnnouncement(context, checkBox, action). */
@JvmName("withAnnouncementOn")
fun Context.withAnnouncement(checkBox: CheckBox, action: () -> Unit) = withAnnouncement(this, checkBox, action)

/**
 * Oversea sign-in (/user_a/signin_oversea): Google or account sign-in, sign-up, or visitor mode.
 * The account and sign-up screens are added over the first one and popped back to it.
 */
class SignInOverseaActivity : AppCompatActivity(), SignInOverseaActions {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_activity_signin_oversea)
        // The fragment is only added on a fresh start, because after recreation the fragment
        // manager restores the existing screens.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, SignInOverseaFragment.newInstance())
                .commitAllowingStateLoss()
        }
    }

    override fun signup() = push(SignUpOverseaFragment.newInstance(), "sign_up")

    override fun signInAccount() = push(AccountSignInOverseaFragment.newInstance(), "sign_in_account")

    // For example, after signup the count is 1, so pop returns to the sign-in screen. At 0 the
    // activity finishes.
    override fun pop() {
        if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else finish()
    }

    // The fragment is added, not replaced, so the screen below stays in the container and popping
    // the named entry uncovers it.
    private fun push(fragment: androidx.fragment.app.Fragment, name: String) {
        supportFragmentManager.beginTransaction()
            .add(R.id.container, fragment)
            .addToBackStack(name)
            .commitAllowingStateLoss()
    }
}
