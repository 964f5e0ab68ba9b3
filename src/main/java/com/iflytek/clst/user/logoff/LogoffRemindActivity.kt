package com.iflytek.clst.user.logoff

import com.iflytek.clst.user.R
import com.iflytek.clst.user.databinding.UserLogoffRemindActivityBinding
import com.iflytek.library_business.utils.routeTo
import com.iflytek.library_business.activity.BaseActivity

/**
 * Route target /user/logoff/remind: tells what deactivating the account means; "continue" opens
 * the confirm page (/user/logoff/confirm) in place of this one.
 */
class LogoffRemindActivity : BaseActivity() {
    private val mBinding by lazy { UserLogoffRemindActivityBinding.inflate(layoutInflater) }

    override fun keepScreenOn() = false

    override fun showTopBar() = true

    override fun initView() {
        setTopBarTitle(R.string.bus_deactivate_account)
        mBinding.continueBtn.setOnClickListener {
            routeTo("/user/logoff/confirm")
            finishCurrent()
        }
        showContent(mBinding.root)
    }
}
