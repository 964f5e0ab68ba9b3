package com.iflytek.clst.component_main.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.iflytek.library_business.utils.UserUtil

/**
 * Receives "com.iflytek.android.clst.forced_offline" (the session was ended elsewhere): the user is
 * signed out, and the flavor's logout opens the home with the sign-in page.
 */
class ForcedOfflineReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (UserUtil.isLogin()) UserUtil.logout()
    }
}
