package com.iflytek.clst.android.flutter

import io.flutter.embedding.engine.FlutterEngine

/**
 * One native side of a Flutter method channel. FlutterMethodChannel creates one of each per cached
 * engine through its factory and calls initialize once, which installs the call handler.
 */
interface IFlutterChannel {
    /**
     * The channel name; it must match the name the Dart side opens.
     */
    val name: String

    fun initialize(engine: FlutterEngine)
}
