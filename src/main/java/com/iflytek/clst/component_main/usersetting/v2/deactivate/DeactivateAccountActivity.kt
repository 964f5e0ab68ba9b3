/*
 * Shows a fixed account-deactivation notice. The companion launcher opens the screen, and initView
 * sets the top-bar title, fills the text view with the prompt string, makes any email addresses in
 * it tappable, and then passes the inflated root to showContent.
 */
package com.iflytek.clst.component_main.usersetting.v2.deactivate

import android.content.Intent
import android.text.util.Linkify
import com.iflytek.clst.component_main.R
import com.iflytek.clst.component_main.databinding.MainActivityDeactivateAccountBinding
import com.iflytek.library_business.activity.BaseActivity

class DeactivateAccountActivity : BaseActivity() {

    companion object {
        fun startActivity(activity: BaseActivity) {
            activity.startActivity(Intent(activity, DeactivateAccountActivity::class.java))
        }

        private const val TAG = "DeactivateAccountActivity"
    }

    private val mBinding: MainActivityDeactivateAccountBinding by lazy {
        MainActivityDeactivateAccountBinding.inflate(
            layoutInflater
        )
    }

    override fun keepScreenOn(): Boolean = false

    override fun showTopBar(): Boolean = true

    override fun initView() {
        super.initView()
        setTopBarTitle(R.string.bus_deactivate_account)
        mBinding.contentTv.text = com.iflytek.ksf.component.getString(R.string.bus_deactivate_account_prompt)
        // Linkify scans only the text already in the view, so it must run after the text is set;
        // setting the text again later would drop the links.
        Linkify.addLinks(mBinding.contentTv, Linkify.EMAIL_ADDRESSES)
        showContent(mBinding.root)
    }
}
