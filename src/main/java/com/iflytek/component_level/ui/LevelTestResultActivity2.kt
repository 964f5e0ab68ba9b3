/*
 * Shows the level the server holds for the user after the test. initView sets the top bar and a
 * loading state; initData then requests the level info in lifecycleScope, so the call is cancelled
 * if the activity is destroyed first, and swaps the loading state for a centered column on success
 * or the error state on failure.
 */
package com.iflytek.component_level.ui

import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.iflytek.component_level.R
import com.iflytek.component_level.common.LevelCommonRepository
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.utils.fail
import com.iflytek.library_business.utils.success
import kotlinx.coroutines.launch

/** The level test's result once it is graded to its end: the HSK level reached. */
class LevelTestResultActivity2 : BaseActivity() {

    override fun keepScreenOn(): Boolean = false

    override fun showTopBar(): Boolean = true

    override fun initView() {
        super.initView()
        setTopBarTitle(R.string.level_result_title)
        // Loading stays up until the request in initData answers, since no content exists yet.
        showLoading()
    }

    override fun initData() {
        super.initData()
        lifecycleScope.launch {
            LevelCommonRepository.instance.fetchUserLevelInfo()
                .success { info ->
                    showContent(LinearLayout(this@LevelTestResultActivity2).apply {
                        orientation = LinearLayout.VERTICAL
                        gravity = Gravity.CENTER
                        addView(TextView(context).apply {
                            id = R.id.level_result_tv
                            textSize = 22f
                            // The level number becomes the resource's format argument with an HSK
                            // prefix; level 3 shows as HSK3.
                            text = getString(R.string.level_result_level, "HSK${info.level}")
                        })
                        addView(TextView(context).apply {
                            textSize = 16f
                            setPadding(0, 48, 0, 0)
                            text = getString(R.string.level_result_done)
                            setOnClickListener { finish() }
                        })
                    })
                }
                .fail { showError() }
        }
    }
}
