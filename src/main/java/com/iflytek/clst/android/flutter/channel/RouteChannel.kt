/*
 * Connects Dart navigation with Android. Calls on the "Route" channel push native pages through
 * FlutterAndroidRouteMap, log the user out, open a Flutter debug route, finish the attached
 * activity or send the app to the home screen. Every call, including an unknown method name, is
 * answered with null after its action runs. push goes the other way, sending a path and arguments
 * to Dart as JSON.
 */
package com.iflytek.clst.android.flutter.channel

import android.app.Activity
import android.content.Intent
import com.iflytek.clst.android.flutter.FlutterAndroidRouteMap
import com.iflytek.clst.android.flutter.IFlutterChannel
import com.iflytek.ksf.component.JsonKt
import com.iflytek.ksf.component.RouterKt
import com.iflytek.ksf.view.AppContext
import com.iflytek.library_business.utils.UserUtil
import com.iflytek.universal.logger.core.Logger
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import java.lang.ref.WeakReference

class RouteChannel(
    private val engine: FlutterEngine
) : IFlutterChannel {

    companion object {
        val factory = MethodChannelFactory<RouteChannel> {
            RouteChannel(it)
        }
    }

    /**
     * Held weakly so the channel does not keep a finished activity alive. It starts empty, so
     * "close" does nothing until attachActivity is called.
     */
    private var activityRef: WeakReference<Activity> = WeakReference(null)

    private val channel: MethodChannel by lazy {
        MethodChannel(engine.dartExecutor.binaryMessenger, name)
    }

    override val name = "Route"

    fun attachActivity(activity: Activity) {
        this.activityRef = WeakReference(activity)
    }

    private fun backDesktop() {
        try {
            // ACTION_MAIN with CATEGORY_HOME opens the home screen. Nothing starts when
            // AppContext.activity is null, and start failures are only logged.
            val intent = Intent(Intent.ACTION_MAIN)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.addCategory(Intent.CATEGORY_HOME)
            AppContext.activity?.startActivity(intent)

        } catch (e: Exception) {
            Logger.e("BackApp", "error message=" + e.message)
        }
    }

    override fun initialize(engine: FlutterEngine) {
        channel.setMethodCallHandler { call, result ->
            Logger.i("print#flutter", "flutterRouteChannel:${call.method}")

            when (call.method) {
                "push" -> {
                    val path = call.argument<String>("path")
                    val flutterMethodArguments: Any? = call.argument("arguments")
                    FlutterAndroidRouteMap.push(path, flutterMethodArguments)
                }
                "logout" -> {
                    UserUtil.logout(true)
                }
                "pushFlutter" -> {
                    RouterKt.pushFlutter2("/debug/index") {

                    }
                }
                "close" -> {
                    this.activityRef.get()?.finish()
                }
                "backDesktop" -> {
                    backDesktop()
                }
            }
            result.success(null)
        }
    }

    /**
     * Path and arguments go into one JSON string, which the Dart side must decode. The call
     * reaches Dart from the UI thread whatever thread calls push.
     */
    fun push(page: String, arguments: Map<String, String>) {
        channel.invokeMethodOnUiThread("push", arguments = JsonKt.toJson(mapOf(
            "path" to page,
            "arguments" to arguments
        )))
    }
}
