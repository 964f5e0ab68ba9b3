/*
 * Holds a FlutterEngine weakly beside its entry point, key and routes; engine and hasEngine
 * re-read the reference, so after collection or destroy() they give null and false.
 */
package com.iflytek.clst.android.flutter

import io.flutter.embedding.engine.FlutterEngine
import java.lang.ref.WeakReference

class CachedFlutterEngine(
    // 使用 主/次 入口函数 dartEntrypoint
    val entrypoint: String,
    // 使用 key
    val engineKey: String,
    // 起始路由 [startUri]
    val startUri: String,

    val defaultRoute: String,

    engine: FlutterEngine
) {
    private val engineRef: WeakReference<FlutterEngine> = WeakReference(engine)

    val hasEngine: Boolean
        get() = engine != null

    val engine: FlutterEngine?
        get() = engineRef.get()

    fun warm() {
    }

    /**
     * 清理引用
     */
    fun destroy() {
        engineRef.clear()
    }

    /**
     * Initialized from the constructor argument, not the weak getter, so it gets the engine as
     * passed in.
     */
    val methodChannel = FlutterMethodChannel(engine)

    override fun toString(): String {
        return "engine = $engineRef, startUri = $startUri, hasEngine = $hasEngine entrypoint = $entrypoint"
    }

}
