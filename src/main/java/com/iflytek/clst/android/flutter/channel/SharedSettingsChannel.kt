/*
 * Bridges app settings and device details to Flutter over a method channel named "SharedSettings".
 * A Dart "read" call sends a list of keys and gets back a string map filled from local stores,
 * while any other method gets notImplemented. Initialize installs this handler and then pushes the
 * shared map to Dart through update.
 */
package com.iflytek.clst.android.flutter.channel

import android.os.Build
import com.iflytek.clst.android.flutter.IFlutterChannel
import com.iflytek.clst.android.flutter.appSharedMap
import com.iflytek.ksf.component.JsonKt
import com.iflytek.ksf.component.LanguageKt
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.utils.AppInfoUtils
import com.iflytek.library_business.utils.UserUtil
import com.iflytek.universal.logger.core.Logger
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import java.util.TimeZone

class SharedSettingsChannel(
    private val engine: FlutterEngine
) : IFlutterChannel {
    /**
     * Built lazily from the constructor's engine, not from the engine passed to initialize.
     */
    private val channel: MethodChannel by lazy {
        MethodChannel(engine.dartExecutor.binaryMessenger, name)
    }

    override val name: String
        get() = "SharedSettings"

    override fun initialize(engine: FlutterEngine) {
        channel.setMethodCallHandler { method, reply ->
            Logger.i("print#flutter", "flutterSharedSettingsChannel:${method.method}")
            if (method.method == "read") {
                val keySet = method.argument<List<String>>("keySet")
                val map = hashMapOf<String, String>()
                if (keySet != null)
                    for (key in keySet) {
                        // Unknown keys give null and are skipped, so ["userId", "foo"] returns one
                        // entry; a missing keySet returns an empty map.
                        val value = when (key) {
                            "userId" -> AppSettings.userId
                            "token" -> UserUtil.token

                            "timeZone" -> TimeZone.getDefault().id
                            "language" -> LanguageKt.language.name

                            "osVersion" -> Build.VERSION.SDK_INT.toString()
                            "osArch" -> Build.SUPPORTED_ABIS.firstOrNull() ?: ""
                            "deviceName" -> Build.MODEL
                            "deviceId" -> AppInfoUtils.getAppAndroidIdEncrypt()
                            else -> null
                        }
                        if (value != null)
                            map[key] = value
                    }
                Logger.i("print#flutter", "flutterSharedSettingsChannel data:$map")
                reply.success(map)
            } else {
                reply.notImplemented()
            }

        }
        // Runs after the handler is set, so Dart gets the current snapshot at startup.
        update()
    }

    fun update() {
        // Sends all of appSharedMap as one JSON string under "update"; call again to push later
        // changes.
        channel.invokeMethodOnUiThread("update", JsonKt.toJson(appSharedMap))
    }

    companion object {
        /**
         * Creates a new channel bound to whichever engine the factory is given.
         */
        val factory = MethodChannelFactory<SharedSettingsChannel> { engine -> SharedSettingsChannel(engine) }
    }
}
