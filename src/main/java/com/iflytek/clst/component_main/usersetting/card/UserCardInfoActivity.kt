/*
 * Shows the user's card details: initParams gets UserSettingViewModel from the injected factory,
 * initView inflates the binding and shows the loading state, and initData observes
 * userTotalCardInfo. A successful result fills the expiry text and nickname and adds one styled
 * row per team into classRootLl before the binding root is shown as content. A failed result shows
 * the error state instead. initData and handleResult depend on mViewModel and mBinding, which are
 * assigned in initParams and initView.
 */
package com.iflytek.clst.component_main.usersetting.card

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.iflytek.clst.component_main.R
import com.iflytek.clst.component_main.databinding.MainActivityUserCardInfoBinding
import com.iflytek.clst.component_main.usersetting.UserCardMergedData
import com.iflytek.clst.component_main.usersetting.UserSettingViewModel
import com.iflytek.clst.component_main.utils.MainInjectUtils
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.extensions.dp2px
import com.iflytek.library_business.storage.SharedPreferenceStorage
import com.therouter.TheRouter

class UserCardInfoActivity : BaseActivity() {
    /**
     * Assigned only in initView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: MainActivityUserCardInfoBinding
    private lateinit var mViewModel: UserSettingViewModel

    companion object {
        fun startUserCardInfoActivity(activity: Activity) {
            val intent = Intent(activity, UserCardInfoActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun initParams() {
        mViewModel = ViewModelProvider(this, MainInjectUtils.provideUserSettingViewModelFactory()).get(
            UserSettingViewModel::class.java
        )
        TheRouter.inject(this)
    }

    override fun showTopBar(): Boolean {
        return true
    }

    override fun keepScreenOn(): Boolean {
        return false
    }

    override fun initView() {
        setTopBarTitle(R.string.main_my_account2)
        mBinding = MainActivityUserCardInfoBinding.inflate(layoutInflater)
        showLoading()
    }

    override fun initData() {
        // showContent runs only after handleResult has filled the views, so the screen appears
        // already populated.
        mViewModel.userTotalCardInfo.observe(this, {
            if (it.success) {
                handleResult(it)
                showContent(mBinding.root)
            } else
                showError()
        })
    }

    private fun handleResult(it: UserCardMergedData) {
        mBinding.expireTimeTv.text = getString(R.string.main_mycard_duetime_colon) + it.expiredTime
        // The card id field is filled from the stored nickname, not from the observed result.
        mBinding.cardIdTv.text = SharedPreferenceStorage.userNickname
        // Adds one row per team string in list order. An empty list leaves classRootLl unchanged.
        it.teams.forEach { s ->
            addClassView(s)
        }
    }

    private fun addClassView(content: String) {
        val textView = TextView(this)
        // Each row is full width and 45dp tall, converted to pixels for the current screen
        // density.
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            45f.dp2px().toInt()
        )
        textView.text = content
        textView.setTextColor(com.iflytek.ksf.component.getColor(R.color.base_theme_color))
        textView.textSize = 16f
        textView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        // The 15dp margin is applied to the left, top and right only. Stacked rows are therefore
        // separated by their top margins.
        val margin = 15f.dp2px().toInt()
        params.setMargins(margin, margin, margin, 0)
        textView.layoutParams = params
        textView.setBackgroundResource(R.drawable.main_bg_user_team_item)
        mBinding.classRootLl.addView(textView)
    }
}
