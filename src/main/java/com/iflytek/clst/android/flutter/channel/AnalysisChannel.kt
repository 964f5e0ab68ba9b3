/*
 * Forwards analytics events from Dart to the Analysis API over a method channel named "Analysis".
 * Each call is logged. A "postEvent" call with an "eventName" argument is logged as that event,
 * and every "postEvent" is answered with null. Other method names get notImplemented.
 */
package com.iflytek.clst.android.flutter.channel

import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.android.flutter.IFlutterChannel
import com.iflytek.universal.logger.core.Logger
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

class AnalysisChannel : IFlutterChannel {

    companion object {
        val factory = MethodChannelFactory { AnalysisChannel() }
    }

    override val name: String = "Analysis"

    override fun initialize(engine: FlutterEngine) {
        MethodChannel(engine.dartExecutor.binaryMessenger, name).setMethodCallHandler { call, result ->
            Logger.i("print#flutter", "flutterSharedSettingsChannel:$call")
            if (call.method == "postEvent") {
                call.argument<String>("eventName")?.let { eventName ->
                    val params = call.argument<Map<String, Any>>("params") ?: emptyMap()
                    Analysis.logEvent(eventName, params)
                }
                result.success(null)
            } else {
                result.notImplemented()
            }
        }
    }
}
