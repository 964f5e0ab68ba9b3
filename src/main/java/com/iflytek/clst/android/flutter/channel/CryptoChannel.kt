/*
 * Registers a method channel named "Crypto" on the engine's binary messenger and routes Dart calls
 * to handlers by method name. The channel is created lazily on first access, which happens inside
 * initialize, so initialize must run before any call can arrive. Each incoming call is logged by
 * method name before dispatch.
 */
package com.iflytek.clst.android.flutter.channel

import com.iflytek.clst.android.flutter.IFlutterChannel
import com.iflytek.universal.logger.core.Logger
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CryptoChannel(
    private val engine: FlutterEngine
) : IFlutterChannel {

    companion object {
        val factory = MethodChannelFactory<CryptoChannel> {
            CryptoChannel(it)
        }
    }

    /**
     * Built from the engine given to the constructor; the engine passed to initialize is not used
     * for it.
     */
    private val channel: MethodChannel by lazy {
        MethodChannel(engine.dartExecutor.binaryMessenger, name)
    }
    private val threadPool: ExecutorService = Executors.newCachedThreadPool()

    override val name = "Crypto"

    override fun initialize(engine: FlutterEngine) {
        channel.setMethodCallHandler { call, result ->
            Logger.i("print#flutter", "flutterRouteChannel:${call.method}")

            // Only "aesDecrypt" is dispatched. Any other method name is answered as not implemented.
            when (call.method) {
                "aesDecrypt" -> aesDecrypt(call, result)
                else -> result.notImplemented()
            }
        }
    }

    /**
     * Reads srcFilePath and dstFilePath as nullable strings; either is null when Dart omits it.
     */
    private fun aesDecrypt(call: MethodCall, result: MethodChannel.Result) {
        val srcFilePath = call.argument<String>("srcFilePath")
        val dstFilePath = call.argument<String>("dstFilePath")
    }
}
