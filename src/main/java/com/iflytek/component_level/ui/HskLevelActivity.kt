/*
 * Shows the level stored in AppSettings as one centered line under a top bar; the value is read
 * once in initView, so the page does not update while open.
 */
package com.iflytek.component_level.ui

import android.view.Gravity
import android.widget.TextView
import com.iflytek.component_level.R
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.storage.AppSettings

/** The user's HSK level as the finished level test set it (AppSettings.mock_level_name). */
class HskLevelActivity : BaseActivity() {

    override fun keepScreenOn(): Boolean = false

    override fun showTopBar(): Boolean = true

    override fun initView() {
        super.initView()
        setTopBarTitle(R.string.level_hsk_level_title)
        showContent(TextView(this).apply {
            id = R.id.hsk_level_tv
            gravity = Gravity.CENTER
            textSize = 22f
            // The label and the stored name are joined with no separator between them.
            text = getString(R.string.level_display_current_level) + AppSettings.mock_level_name
        })
    }
}
