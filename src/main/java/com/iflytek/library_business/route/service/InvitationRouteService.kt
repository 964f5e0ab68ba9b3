package com.iflytek.library_business.route.service

import android.content.Context

/** Invitation (invite friends, get VIP) module entry, provided through TheRouter. */
interface InvitationRouteService {
    fun openInvitation(context: Context)
}
