package host

import com.google.gson.Gson
import com.iflytek.debugkit.DebugOption
import io.flutter.embedding.android.FlutterActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/** What the driver does in place of the Flutter side and of the debug tools. */
object Bridge {
    /** "channel method [json]": calls the channel of the shown Flutter page as Dart would. */
    fun callFlutter(host: Host, line: String): String {
        val parts = line.split(" ", limit = 3)
        if (parts.size < 2) return "usage: flutter <channel> <method> [json]"
        val engine = (host.top as? FlutterActivity)?.flutterEngine ?: return "no Flutter page shown"
        val args = parts.getOrNull(2)?.let { Gson().fromJson(it, Any::class.java) }
        var answer = "no answer yet"
        val taken = engine.dartExecutor.callFromFlutter(parts[0], parts[1], args, object : MethodChannel.Result {
            override fun success(result: Any?) { answer = "success: ${Gson().toJson(result)}" }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answer = "error: $errorCode $errorMessage" }
            override fun notImplemented() { answer = "not implemented" }
        })
        host.settle()
        return if (taken) answer else "no handler on channel ${parts[0]}"
    }

    private val seen = HashMap<String, Int>()

    /** The calls that the app sent to the shown Flutter page's Dart side since the last look (a run of one method once, counted). */
    fun sentToFlutter(host: Host): List<String> {
        val executor = (host.top as? FlutterActivity)?.flutterEngine?.dartExecutor ?: return emptyList()
        return executor.sentChannels.flatMap { channel ->
            val calls = executor.getSentToFlutter(channel)
            val key = "${System.identityHashCode(executor)} $channel"
            val new = calls.drop(seen[key] ?: 0).also { seen[key] = calls.size }
            val runs = ArrayList<Pair<MethodCall, Int>>()
            for (c in new) if (runs.lastOrNull()?.first?.method == c.method) runs[runs.size - 1] = runs.last().first to runs.last().second + 1 else runs += c to 1
            runs.map { (c, n) -> "$channel ${c.method} ${com.google.gson.GsonBuilder().disableHtmlEscaping().create().toJson(c.arguments)}" + if (n > 1) " (x$n)" else "" }
        }
    }

    /** Stores a region (flavor) or gateway choice through the debug tools' own switch. */
    fun switch(what: String, name: String): String {
        if (what == "region") DebugOption.flavor = name else DebugOption.gateWay = name
        return "stored $what $name as the debug tools do; it applies at the next start (tools/start --$what $name)"
    }
}
