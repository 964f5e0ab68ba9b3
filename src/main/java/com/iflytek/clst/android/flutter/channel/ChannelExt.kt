/*
 * Lets Kotlin code call into Dart from any thread: on the main looper the call is made at once,
 * otherwise it is posted to FlutterEngineManager's handler.
 */
package com.iflytek.clst.android.flutter.channel

import android.os.Looper
import com.iflytek.clst.android.flutter.FlutterEngineManager
import io.flutter.plugin.common.MethodChannel

fun MethodChannel.invokeMethodOnUiThread(method: String, arguments: String) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        this.invokeMethod(method, arguments)
    } else {
        FlutterEngineManager.handler.post {
            this.invokeMethod(method, arguments)
        }
    }
}
