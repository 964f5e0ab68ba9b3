/*
 * Hosts a cached Flutter engine for the route in the "indexRoute" extra, started with the params
 * from the "params" bundle extra. provideFlutterEngine fetches that engine from
 * FlutterEngineManager and attaches this activity to its RouteChannel, onCreate warms it, onResume
 * registers plugins again, and onDestroy asks the manager to release it.
 */
package com.iflytek.clst.android.flutter

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.iflytek.clst.android.flutter.channel.RouteChannel
import com.iflytek.library_business.utils.BasePathUtils

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.GeneratedPluginRegistrant

import me.jessyan.autosize.internal.CancelAdapt

import xyz.renrelor.fluttersound.FlutterSound

class FlutterMainActivity : FlutterActivity(), CancelAdapt {

    /**
     * Launching without this extra throws on first access, which is the engine lookup.
     */
    private val indexRoute: String
        get() {
            return intent.getStringExtra(
                "indexRoute"
            ) ?: throw IllegalStateException("Can Not Find IndexRoute")
        }

    private val params: Map<String, String>
        get() {
            return intent.getBundleExtra("params").toStringMap()
        }

    /**
     * Every read calls prepareFlutterEngine, which returns the cached entry after the first, so
     * the reads in provideFlutterEngine and onCreate resolve to the same engine while it stays
     * cached.
     */
    private val currentEngineCache: CachedFlutterEngine
        get() {
            return FlutterEngineManager.prepareFlutterEngine(
                this@FlutterMainActivity, indexRoute,
                params
            )
        }

    companion object : BasePathUtils() {
        /**
         * Holds a single callback; each call replaces the previous one.
         */
        fun registerLifecycle(lifecycleCallback: HSKFlutterActivityCallback) {
            this.lifecycleCallback = lifecycleCallback
        }

        private var lifecycleCallback: HSKFlutterActivityCallback? = null
    }


    override fun provideFlutterEngine(context: Context): FlutterEngine? {
        //绑定Activity启动相关的回调函数到MethodChannel
        currentEngineCache.methodChannel.getChannel<RouteChannel>()
            ?.attachActivity(this@FlutterMainActivity)
        return currentEngineCache.engine
    }

    override fun onResume() {
        super.onResume()
        // FlutterSound is removed before every generated plugin is registered again on each
        // resume.
        flutterEngine?.also { flutterEngine ->
            flutterEngine.plugins.remove(FlutterSound::class.java)
            GeneratedPluginRegistrant.registerWith(flutterEngine)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //进行一次engine的初始化
        currentEngineCache.warm()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The engine survives when another unfinished Flutter activity with the same indexRoute
        // remains.
        FlutterEngineManager.destroyEngine(indexRoute)
    }
}
