package com.iflytek.clst.region

import android.content.Intent
import com.iflytek.ksf.view.AppContext

/**
 * Turns a push payload into the Intent a tap on the notification starts: the app's launcher page,
 * which reads the raw JSON from the "push_json" extra and opens the target page itself.
 */
object PushManager {
    const val KEY_PUSH_JSON = "push_json"

    /** Null only when the app has no launcher activity; a blank json opens the launcher plainly. */
    fun handlePushMsg(json: String?): Intent? {
        val app = AppContext.application
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName) ?: return null
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (!json.isNullOrBlank()) intent.putExtra(KEY_PUSH_JSON, json)
        return intent
    }
}
