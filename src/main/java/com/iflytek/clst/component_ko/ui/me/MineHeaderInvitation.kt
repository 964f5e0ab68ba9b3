/*
 * Logs the invitation click, then opens the invitation page through a service looked up from
 * TheRouter.
 */
package com.iflytek.clst.component_ko.ui.me

import android.content.Context
import com.iflytek.analysis.api.Analysis
import com.iflytek.library_business.route.service.InvitationRouteService
import com.therouter.TheRouter

class MineHeaderInvitation(
    private val context: Context
) {
    operator fun invoke() {
        Analysis.logEvent("event_mine_page_invited_clicked")
        val service = TheRouter.get(InvitationRouteService::class.java)
        // A null lookup skips opening the page, but the event above has already been logged.
        service?.openInvitation(context)
    }
}
