package com.iflytek.clst.android.flutter

import android.content.Context

/**
 * One-shot hook that FlutterMainActivity2 calls from onResume (then drops), e.g. to push a deep-link
 * page once the home engine's activity is up.
 */
interface HSKFlutterActivityCallback {
    fun onFlutterActivityResumed(context: Context)
}
