/*
 * Both analytics events are logged on every click, before withLogin is asked to run
 * MineVipBannerLogin, so they are recorded even if that block does not run.
 */
package com.iflytek.clst.component_ko.ui.me

import android.content.Context
import com.iflytek.analysis.api.Analysis
import com.iflytek.library_business.extensions.withLogin
import com.iflytek.library_business.flavor.statistics

/**
 * 点击 VIP 横幅：上报事件后在登录状态下执行 [MineVipBannerLogin]
 */
private class MeWidgetMineVipBannerClick(private val context: Context) : () -> Unit {
    override fun invoke() {
        statistics.logEvent(context, "event_home_drawer_vip_click", mutableMapOf())
        Analysis.logEvent("event_mine_page_vip_clicked")
        withLogin(block = MineVipBannerLogin)
    }
}
