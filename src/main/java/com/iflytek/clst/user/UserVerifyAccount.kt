/*
 * Lets the user type an account into a single field, with a clear icon, a focus border and a next
 * button that follow the text. The focus listener toggles the input border and updates the clear
 * icon. The text watcher shows the clear icon and enables the next button only while the text is
 * non-empty. When the base view model reports the soft keyboard hidden, the field loses its border
 * and focus. The companion function starts the screen without extras.
 */
package com.iflytek.clst.user

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.iflytek.clst.user.databinding.UserVerifyAccountActivityBinding
import com.iflytek.library_business.activity.BaseActivity

class UserVerifyAccount : BaseActivity() {
    private val mBinding by lazy {
        UserVerifyAccountActivityBinding.inflate(layoutInflater)
    }

    override fun keepScreenOn(): Boolean {
        return false
    }

    override fun showTopBar(): Boolean {
        return false
    }

    override fun initView() {
        showContent(mBinding.root)
        // The button starts in its default state to match the empty field.
        mBinding.nextBtn.btnDefault()
        mBinding.clearAccountIcon.setOnClickListener {
            mBinding.accountEt.setText("")
        }
        val accountEt = mBinding.accountEt
        accountEt.setOnFocusChangeListener { _, isFocus ->
            if (isFocus) {
                mBinding.accountInputRoot.appendFocusBorder()
            } else {
                mBinding.accountInputRoot.clearFocusBorder()
            }
            accountEt.checkClearIconStatus(isFocus, mBinding.clearAccountIcon)
        }
        accountEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // 输入框为空时隐藏清除按钮
                mBinding.clearAccountIcon.visibility = if (s?.length ?: 0 == 0) View.INVISIBLE else View.VISIBLE
                // Any non-empty text enables next, and clearing back to empty returns the button
                // to its default state.
                if (s?.length ?: 0 != 0){
                    mBinding.nextBtn.btnEnable()
                }else{
                    mBinding.nextBtn.btnDefault()
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        mBaseViewModel.softKeyboardVisible.observe(this) {
            if (!it){
                // Clearing focus also fires the focus listener with `false`, which clears the
                // border again and rechecks the clear icon.
                mBinding.accountInputRoot.clearFocusBorder()
                mBinding.accountEt.clearFocus()
            }
        }
    }

    companion object {
        fun startActivity(activity: BaseActivity) {
            activity.startActivity(Intent(activity, UserVerifyAccount::class.java))
        }
    }
}
