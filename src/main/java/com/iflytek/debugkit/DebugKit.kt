package com.iflytek.debugkit

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.iflytek.debugkit.app.WeakApp
import com.iflytek.debugkit.config.BuildConfigManager
import com.iflytek.debugkit.http.HttpRecordInterceptor
import com.iflytek.debugkit.http.HttpStore
import com.iflytek.debugkit.record.RecordModel
import com.iflytek.debugkit.record.RecordStore
import okhttp3.OkHttpClient

/**
 * Entry of the in-app debug tools: build info, shared preferences, HTTP and AI call records, and
 * the flavor/gateway switch (see DebugOption).
 */
object DebugKit {
    const val TAG = "DebugKit"

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * flavor and gateWay are the build's. callback gets the flavor and gateway to run with: once
     * here (a choice stored by the debug tools wins over the build's values) and again whenever
     * the choice is changed.
     */
    @JvmStatic
    fun init(
        application: Application,
        buildConfigClass: Class<*>,
        flavor: String,
        gateWay: String,
        callback: (flavor: String, gateWay: String) -> Unit,
    ) {
        WeakApp.init(application)
        BuildConfigManager.register(buildConfigClass)
        DebugOption.buildFlavor = flavor
        DebugOption.buildGateWay = gateWay
        DebugOption.onChanged = callback
        callback(DebugOption.flavor, DebugOption.gateWay)
        HttpStore.init()
    }

    /**
     * Adds the recording interceptor to a client being built; the calls show in the HTTP page.
     */
    @JvmStatic
    fun hookHttp(builder: OkHttpClient.Builder) {
        if (builder.interceptors().none { it is HttpRecordInterceptor }) {
            builder.addInterceptor(HttpRecordInterceptor())
        }
    }

    /**
     * Keeps an AI call record; fields the caller sets later show up in the record page.
     */
    @JvmStatic
    fun hookRecord(model: RecordModel?) {
        model?.let { RecordStore.add(it) }
    }

    /**
     * A short toast, only in debuggable runs; may be called from any thread.
     */
    @JvmStatic
    fun toast(msg: String) {
        if (!DebugOption.debuggable) return
        val app = WeakApp.getAppOrNull() ?: return
        mainHandler.post { Toast.makeText(app, msg, Toast.LENGTH_SHORT).show() }
    }
}
