package com.iflytek.ksf.component

import android.os.SystemClock
import android.widget.Toast
import com.iflytek.ksf.view.ActivityStack
import com.iflytek.ksf.view.AppContext

/**
 * Back on a main screen: the first press shows [tip], a second press within two seconds sends the
 * app's task to the background (the app keeps running, as after the home key).
 */
object BackAppToDesktop {
    private const val INTERVAL_MS = 2000L
    private var lastPress = 0L

    fun onBackPressed(tip: String) {
        val now = SystemClock.elapsedRealtime()
        if (lastPress != 0L && now - lastPress < INTERVAL_MS) {
            lastPress = 0L
            ActivityStack.top()?.moveTaskToBack(true)
        } else {
            lastPress = now
            Toast.makeText(AppContext.application, tip, Toast.LENGTH_SHORT).show()
        }
    }
}
