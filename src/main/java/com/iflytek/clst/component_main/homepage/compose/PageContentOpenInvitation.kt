/*
 * Opens the invitation screen with the fragment's context through the routed
 * InvitationRouteService, doing nothing when no service is registered.
 */
package com.iflytek.clst.component_main.homepage.compose

import com.iflytek.library_business.route.service.InvitationRouteService
import com.therouter.TheRouter

internal class PageContentOpenInvitation(
    private val fragment: ComposeHomeStudyFragment
) : () -> Unit {
    override fun invoke() {
        TheRouter.get(InvitationRouteService::class.java)?.openInvitation(fragment.requireContext())
    }
}
