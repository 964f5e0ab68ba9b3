/*
 * initParams builds UserSettingViewModel through MainInjectUtils's factory. initView fills the
 * field from SharedPreferenceStorage.userNickname, puts the cursor at the end and wires the top
 * bar's right title to save(). save() trims and checks the input before any request.
 * modifyNickname's LiveData then drives the loading dialog and the toast, and on success it posts
 * an event on the "msg_key_update_nickname" channel before the page closes.
 */
package com.iflytek.clst.component_main.usersetting.edit

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.iflytek.clst.component_main.R
import com.iflytek.clst.component_main.databinding.MainActivityNicknameChangeBinding
import com.iflytek.clst.component_main.usersetting.UserSettingViewModel
import com.iflytek.clst.component_main.utils.MainInjectUtils
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.storage.SharedPreferenceStorage
import com.iflytek.library_business.utils.success
import com.iflytek.library_business.utils.toast
import com.iflytek.library_business.utils.toastIfFail
import com.iflytek.library_business.widget.CommonLoadingDialog
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Edits the signed-in user's nickname: the field starts with the stored one; "done" saves a
 * changed, non-blank name of at most 20 characters on the server and closes the page.
 */
class NickNameChangeActivity : BaseActivity() {
    /**
     * Assigned in initParams; save() reads it, so it must be set before the right title can be
     * tapped.
     */
    private lateinit var mViewModel: UserSettingViewModel
    private val mBinding by lazy { MainActivityNicknameChangeBinding.inflate(layoutInflater) }
    private val mLoadingDialog by lazy { CommonLoadingDialog() }

    companion object {
        /**
         * Counted on the trimmed text in String length (UTF-16 units), so surrounding spaces never
         * count against it.
         */
        const val MAX_LENGTH = 20

        fun startNickNameChangeActivity(activity: Activity) {
            activity.startActivity(Intent(activity, NickNameChangeActivity::class.java))
        }
    }

    override fun keepScreenOn() = false

    override fun showTopBar() = true

    override fun initParams() {
        mViewModel = ViewModelProvider(this, MainInjectUtils.provideUserSettingViewModelFactory())
            .get(UserSettingViewModel::class.java)
    }

    override fun initView() {
        setTopBarTitle(R.string.main_nickname_title)
        showRightTitle(true)
        setRightTitle(R.string.bus_done)
        setRightTitleClickEvent { save() }
        mBinding.nicknameEt.setText(SharedPreferenceStorage.userNickname.orEmpty())
        mBinding.nicknameEt.setSelection(mBinding.nicknameEt.text.length)
        showContent(mBinding.root)
    }

    private fun save() {
        val name = mBinding.nicknameEt.text.toString().trim()
        // Example: "  abc  " trims to "abc" (length 3) and passes; all spaces trims to "" and a
        // 21-character name both stop here with the rule toast and no request.
        if (name.isEmpty() || name.length > MAX_LENGTH) return toast(R.string.main_nickname_rule)
        // An unchanged name needs no request.
        if (name == SharedPreferenceStorage.userNickname) return finishCurrent()
        mLoadingDialog.showDialog(supportFragmentManager)
        // Each save observes a new LiveData, so tapping "done" again before the answer sends
        // another request.
        mViewModel.modifyNickname(name).observe(this) {
            mLoadingDialog.hideDialog()
            it.toastIfFail()
            it.success {
                toast(R.string.main_nickname_saved)
                // By now UserSettingViewModel.modifyNickname has already written the server's
                // returned nickname into SharedPreferenceStorage, so listeners on this key read
                // the new name.
                LiveEventBus.get("msg_key_update_nickname", NoneParamsMsgEvent::class.java).post(NoneParamsMsgEvent)
                finishCurrent()
            }
        }
    }
}
