/*
 * Both choices go through save(), which records the choice as adultType on
 * UserCompleteInfoViewModel and then observes the LiveData that updateInfo() returns. A loading
 * dialog covers the request. When the result arrives the dialog hides. On a failure a toast
 * appears and the page stays open for another pick; on a success a toast appears and the page
 * closes.
 */
package com.iflytek.clst.component_main.usersetting.edit

import androidx.lifecycle.ViewModelProvider
import com.iflytek.clst.component_main.R
import com.iflytek.clst.component_main.databinding.MainActivityAccountAuthBinding
import com.iflytek.clst.user.AdultType
import com.iflytek.clst.user.info.UserCompleteInfoViewModel
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.utils.success
import com.iflytek.library_business.utils.toast
import com.iflytek.library_business.utils.toastIfFail
import com.iflytek.library_business.widget.CommonLoadingDialog

/**
 * Korea settings' account authorisation (`/main_a/account_auth`): the signed-in user declares the account's
 * age group (adult or minor), saved on the server through the profile completion call; the page then closes.
 */
class AccountAuthActivity : BaseActivity() {
    private val mBinding by lazy { MainActivityAccountAuthBinding.inflate(layoutInflater) }
    /**
     * Scoped to this activity and created lazily on the first tap.
     */
    private val mViewModel by lazy { ViewModelProvider(this)[UserCompleteInfoViewModel::class.java] }
    private val mLoadingDialog by lazy { CommonLoadingDialog() }

    override fun keepScreenOn() = false

    override fun showTopBar() = true

    override fun initView() {
        setTopBarTitle(R.string.ko_settings_account_auth)
        mBinding.adultTv.setOnClickListener { save(AdultType.Adult) }
        mBinding.minorTv.setOnClickListener { save(AdultType.Minor) }
        showContent(mBinding.root)
    }

    private fun save(type: AdultType) {
        // Set before updateInfo() is called, so the request is made after the choice is recorded.
        mViewModel.adultType = type
        mLoadingDialog.showDialog(supportFragmentManager)
        // Each tap observes a new LiveData with this activity as owner, so a second tap while the
        // first is pending runs a second request with its own observer.
        mViewModel.updateInfo().observe(this) {
            mLoadingDialog.hideDialog()
            it.toastIfFail()
            it.success {
                toast(R.string.ko_account_auth_saved)
                finishCurrent()
            }
        }
    }
}
