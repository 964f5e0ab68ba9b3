package com.iflytek.clst.user.invitation

import android.content.Context
import android.content.Intent
import com.iflytek.library_business.extensions.withLogin
import com.iflytek.library_business.route.service.InvitationRouteService

/** Opens the invitation page (for a signed-in user; others go to sign-in first). */
class InvitationRouteServiceImpl : InvitationRouteService {
    override fun openInvitation(context: Context) {
        withLogin(false) {
            context.startActivity(Intent(context, InvitationActivity::class.java).apply {
                if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }
}
