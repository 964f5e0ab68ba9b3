/*
 * Creates, for one engine, an instance from each registered channel factory, stores each under its
 * runtime class for typed lookup, and ties a language-change listener to the engine's lifetime.
 */
package com.iflytek.clst.android.flutter

import com.iflytek.clst.android.flutter.channel.AnalysisChannel
import com.iflytek.clst.android.flutter.channel.CryptoChannel
import com.iflytek.clst.android.flutter.channel.MediaChannel
import com.iflytek.clst.android.flutter.channel.RouteChannel
import com.iflytek.clst.android.flutter.channel.SharedSettingsChannel
import com.iflytek.ksf.component.BusKt

import io.flutter.embedding.engine.FlutterEngine

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class FlutterMethodChannel(engine: FlutterEngine) {
    companion object {
        val factoryRegisterMap = listOf(
            RouteChannel.factory,
            SharedSettingsChannel.factory,
            AnalysisChannel.factory,
            MediaChannel.factory,
            CryptoChannel.factory
        )
    }

    val channelMap: MutableMap<Class<*>, IFlutterChannel> =
        mutableMapOf<Class<*>, IFlutterChannel>()

    /**
     * The match is on the exact class, so a channel stored under a subclass is not found by its
     * parent type.
     */
    inline fun <reified T> getChannel(): T? {
        return this.channelMap[T::class.java] as? T;
    }

    init {
        factoryRegisterMap.forEach {
            // A factory that throws is skipped, which is why callers reach channels through
            // nullable getChannel.
            try {
                val flutterChannel = it.create(engine);
                flutterChannel.initialize(engine);
                // A second channel of the same class replaces the first.
                this.channelMap[flutterChannel::class.java] = flutterChannel
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Cancelling this scope when the engine is about to be destroyed stops the bus observer.
        val busScope = MainScope()
        engine.addEngineLifecycleListener(object : FlutterEngine.EngineLifecycleListener {
            override fun onEngineWillDestroy() {
                busScope.cancel()
            }
        })
        BusKt.busRoute.getOrCreate(String::class.java).observe(busScope, {
            // Only this message triggers a resend of the shared settings.
            if (it == "LANGUAGE_CHANGED") {
                getChannel<SharedSettingsChannel>()?.update()
            }
        })
    }
}
