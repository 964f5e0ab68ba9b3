package com.iflytek.clst.component_main.homepage.compose.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.component_compose.common.ComposeDialogFragment
import com.iflytek.clst.component_main.R
import com.iflytek.clst.component_main.homepage.WebViewActivity
import com.iflytek.library_business.analysis.logEvent2
import com.iflytek.universal.logger.core.Logger

class Get7DayVipDialog : ComposeDialogFragment() {

    @Composable
    override fun ComposeContent() {
        // Without an attached context nothing is drawn.
        val context = context ?: return
        // Keyed on Unit, so the exposure event is logged once when the content enters composition,
        // not on every recomposition.
        LaunchedEffect(Unit) {
            Analysis.logEvent2("event_questionnaire_window_export")
        }
        Get7DayVipContent(
            onGet7DayVip = {
                Analysis.logEvent2("event_questionnaire_window_receive")
                // 跳转到问卷调查页面
                gotoWebView(context)
                dismiss()
            },
            onClose = { dismiss() }
        )
    }

    override fun onResume() {
        super.onResume()
        // A failed bar colour change is only logged, so the dialog still resumes.
        try {
            ImmersionBar.with(this)
                .navigationBarColorInt(Color.parseColor("#000000"))
                .init()
        } catch (e: Exception) {
            Logger.d("Get7DayVipDialog", "navigationBarColor failed:" + e)
        }
    }

    private fun gotoWebView(context: Context) {
        // Without arguments, tapping receive only dismisses; a missing "url" key still launches
        // with a null url.
        if (arguments != null) {
            val url = arguments?.getString("url")
            Logger.d("Get7DayVip", "gotoWebView:$url")
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", com.iflytek.ksf.component.getString(R.string.user_get_7_day_vip))
            intent.putExtra("questionnaire", true)
            context.startActivity(intent)
        }
    }

}
