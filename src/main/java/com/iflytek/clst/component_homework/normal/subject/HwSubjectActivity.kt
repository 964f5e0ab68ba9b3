package com.iflytek.clst.component_homework.normal.subject

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.widget.TextView
import com.iflytek.clst.component_homework.R
import com.iflytek.library_business.activity.BaseActivity

/**
 * Stand-in for the homework exercise pages of the older exercise types (and their result pages)
 * that the question pages cannot show: these pages are not in this tree, so each one shows the
 * topic's title and that it is done on the web portal.
 */
open class HwSubjectActivity : BaseActivity() {

    companion object {
        const val PARAMS = "hw_params"

        fun start(activity: Activity, params: HwCommonJumpParams, page: Class<out HwSubjectActivity>) {
            activity.startActivity(Intent(activity, page).putExtra(PARAMS, params))
        }
    }

    override fun keepScreenOn(): Boolean = false

    override fun showTopBar(): Boolean = true

    override fun initView() {
        val params = intent.getParcelableExtra<HwCommonJumpParams>(PARAMS) ?: HwCommonJumpParams()
        setTopBarTitle(params.title)
        showContent(TextView(this).apply {
            gravity = Gravity.CENTER
            text = getString(R.string.hw_not_support_msg)
        })
    }
}
