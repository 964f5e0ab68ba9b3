package com.iflytek.library_business

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Route target /user_a/webview: a web page (extras "url", "title") in the app's web page screen.
 */
class CommonWebViewActivity : BaseWebViewActivity() {
    companion object {
        fun start(context: Context, url: String, title: String) {
            context.startActivity(Intent(context, CommonWebViewActivity::class.java).apply {
                putExtra("url", url)
                putExtra("title", title)
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }
}
