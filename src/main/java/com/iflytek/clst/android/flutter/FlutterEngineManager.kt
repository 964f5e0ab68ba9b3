/*
 * Keeps one lazily created FlutterEngineGroup and a list of cached engines, each matched by start
 * route and Dart entrypoint, and creates an engine only when no live match exists. pushPage either
 * sends the route to the newest cached engine through its RouteChannel, or creates an engine,
 * pushes the route and shared settings, and opens a new Flutter screen. destroyEngine tears down a
 * route's engine once no unfinished Flutter activity still shows that route. The list order
 * matters, since the last engine added counts as the top engine.
 */
package com.iflytek.clst.android.flutter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.iflytek.clst.android.flutter.channel.RouteChannel
import com.iflytek.clst.android.flutter.channel.SharedSettingsChannel
import com.iflytek.ksf.view.ActivityStack
import com.iflytek.ksf.view.AppContext
import com.iflytek.universal.logger.core.Logger

import io.flutter.FlutterInjector
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngineGroup
import io.flutter.embedding.engine.dart.DartExecutor

@SuppressLint("StaticFieldLeak")
object FlutterEngineManager {
    /**
     * Built from the first context passed to getEngineGroup; later contexts are ignored once it
     * exists.
     */
    private var engineGroup: FlutterEngineGroup? = null
    private fun getEngineGroup(context: Context): FlutterEngineGroup {
        if (engineGroup == null) {
            engineGroup = FlutterEngineGroup(context)
        }
        return engineGroup!!
    }

    internal val handler = Handler(Looper.getMainLooper())

    /**
     * Posts creation to the main looper and discards the returned entry, so the call only fills
     * the cache.
     */
    fun prepareFlutterEngineInMainThread(context: Context, startUri: String,entrypoint: String = "main") {
        handler.post {
            prepareFlutterEngine(context, startUri,entrypoint=entrypoint)
        }
    }

    fun prepareFlutterEngine(
        context: Context,
        startUri: String,
        params: Map<String, String> = emptyMap(),
        entrypoint: String = "main"
    ): CachedFlutterEngine {
        //先创建或者复用engine,并生成startRoute
        val engineCache = findEngineInCache(startUri, entrypoint)
        // A reused engine keeps the initial route it was started with: preparing "/home" with
        // {a=1} and later with {a=2} returns the engine whose route still carries a=1.
        if (engineCache != null) {
            Log.d("flutter", "${startUri} 复用引擎成功")
            return engineCache
        }
        Log.d("flutter", "${startUri} 创建新的引擎")
        val realStartUri = buildUri(startUri, params)
        val engineGroup = getEngineGroup(context)
        // The entrypoint name must match a top-level function in the app's Dart bundle.
        val dartEntryPoint = DartExecutor.DartEntrypoint(
            FlutterInjector.instance().flutterLoader().findAppBundlePath(),
            entrypoint
        )
        val options = FlutterEngineGroup.Options(context)
            .setDartEntrypoint(dartEntryPoint)
            .setInitialRoute(realStartUri)
        val flutterEngine = engineGroup.createAndRunEngine(options)

        //生成之后，进行缓存
        val cachedFlutterEngine = CachedFlutterEngine(
            entrypoint, startUri, startUri,
            realStartUri, flutterEngine
        )
        // Appending puts the new entry last, which makes it what getTopEngine returns.
        putEngineInCache(cachedFlutterEngine)
        return cachedFlutterEngine
    }

    /**
     * Caller params are added before the shared entries, and appendQueryParameter adds rather than
     * replaces, so "/home?x=1" with {a=b} becomes "/home?x=1&a=b" followed by each shared pair,
     * with repeated keys kept twice.
     */
    private fun buildUri(startUri: String, params: Map<String, String>): String {
        val builder = Uri.parse(startUri).buildUpon()
        params.forEach {
            builder.appendQueryParameter(it.key, it.value)
        }

        appSharedMap.forEach {
            builder.appendQueryParameter(it.key, it.value)
        }
        return builder.build().toString()
    }

    fun pushPage(route: String, bundle: Bundle) {
        val params = bundle.toStringMap()
        //先生成engine
        if (getTopEngine() != null) {
            pushPageByExistEngine(route, params)
            return
        }
        val engine = prepareFlutterEngine(
            AppContext.context, route,
            params
        )
        //初次，先更新共享参数和路由参数
        engine.methodChannel.getChannel<RouteChannel>()?.push(route,params);
        engine.methodChannel.getChannel<SharedSettingsChannel>()?.update();

        //打开新的引擎界面
        val intent = Intent(AppContext.context, FlutterMainActivity2::class.java)
        intent.putExtra("indexRoute", route)
        intent.putExtras(bundle)
        // These keys are read by Flutter's FlutterActivity; keeping the engine alive here leaves
        // teardown to destroyEngine.
        intent.putExtra("destroy_engine_with_activity", false)
        intent.putExtra("background_mode", "opaque")
        val context = AppContext.context
        // A failed start is only printed, so callers get no error.
        kotlin.runCatching {
            if (context is Activity) {
                context.startActivity(intent)
            } else {
                // Starting an activity from a non-Activity context needs a new task.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
        }.exceptionOrNull()?.printStackTrace()
    }

    fun pushPageByExistEngine(route: String, params: Map<String, String>) {
        //在栈顶引擎中打开页面
        getTopEngine()?.methodChannel?.getChannel<RouteChannel>()?.push(route, params)
    }

    fun destroyEngine(page: String) {
        // Pages of one route share its engine (a new home opened over the old one), so the last of them destroys it.
        if (ActivityStack.list().any { it is FlutterActivity && !it.isFinishing && (it.intent.getStringExtra("indexRoute") ?: "") == page }) return
        // The lookup uses the default "main" entrypoint.
        val findEngineInCache = findEngineInCache(page) ?: return
        findEngineInCache.engine?.destroy()
        findEngineInCache.destroy()
        engineCacheList.remove(findEngineInCache)
    }

    fun findEngineInCache(
        engineKey: String,
        entrypoint: String = "main"
    ): CachedFlutterEngine? {
        Logger.d("flutter", "查找路由 " + engineCacheList.joinToString(","))
        //移出无效的引擎缓存
        engineCacheList.removeAll { !it.hasEngine }
        for (cachedFlutterEngine in engineCacheList) {
            if (cachedFlutterEngine.engineKey == engineKey && cachedFlutterEngine.hasEngine && cachedFlutterEngine.entrypoint == entrypoint) {
                return cachedFlutterEngine
            }
        }
        return null
    }

    private val engineCacheList = mutableListOf<CachedFlutterEngine>()

    private fun putEngineInCache(cachedFlutterEngine: CachedFlutterEngine) {
        engineCacheList.add(cachedFlutterEngine)
    }

    /**
     * This is the most recently cached engine, not necessarily the one on screen.
     */
    fun getTopEngine(): CachedFlutterEngine? {
        return engineCacheList.lastOrNull()
    }
}
