package com.iflytek.clst.android.flutter.channel

import com.iflytek.clst.android.flutter.IFlutterChannel
import io.flutter.embedding.engine.FlutterEngine

/**
 * Builds a channel for a given engine, so every engine gets its own channel instances
 * (FlutterMethodChannel.factoryRegisterMap).
 */
class MethodChannelFactory<out T : IFlutterChannel>(private val creator: (FlutterEngine) -> T) {
    fun create(engine: FlutterEngine): T = creator(engine)
}
