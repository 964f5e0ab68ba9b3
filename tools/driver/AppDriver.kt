package host

import com.iflytek.clst.component_main.startup.splash.SplashActivity2
import android.content.pm.PackageInfo
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.AccountApi
import server.StubServer
import java.io.File

/**
 * The start command's driver (tools/start): runs GclpApp and SplashActivity2 under Robolectric
 * against the stubs/server backend and takes one command a line on standard input:
 *   show | tap <text, #id or text@n> | type <text, hint, #id or @n> <text> | back | scroll [<#id or text>] [up|down|left|right]
 *   leave | return | wait <seconds> | open <uri> | allow | deny (the system's permission dialog)
 *   flutter <channel> <method> [json] | region <name> | gateway <name> | shot <file.png> | quit
 * Views and Compose nodes of every window count; the last toast since the previous command is printed after it, and
 * the calls that the app sent to a shown Flutter page's Dart side.
 * A region or gateway chosen with tools/start --region/--gateway applies from the start; one chosen
 * in the session is stored as the debug tools store it and applies at the next start, as there.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DriverApp::class, shadows = [LoadingWebView::class])
class AppDriver {
    companion object {
        /** The backend replacement, on the port that the app's default base URL names. */
        @BeforeClass @JvmStatic
        fun startServer() {
            val server = StubServer(Integer.getInteger("clst.server.port", StubServer.DEFAULT_PORT)).start()
            System.setProperty("clst.server.url", server.baseUrl())
            System.setProperty("clst.rsa.public_key", AccountApi.of(server).publicKey())
        }
    }

    @Test
    fun run() {
        // A user's phone: WeChat and Alipay installed, and a pause between two commands of a few seconds at most.
        for (pkg in listOf("com.tencent.mm", "com.eg.android.AlipayGphone"))
            shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = pkg })
        val host = Host().apply { settleClockMillis = 5000 }.launch(SplashActivity2::class.java)
        println(host.screen())
        val input = System.getProperty("driver.in")?.let { File(it).bufferedReader() } ?: System.`in`.bufferedReader()
        while (true) {
            print("> "); System.out.flush()
            val line = input.readLine()?.trim() ?: break
            if (line.isEmpty()) continue
            val cmd = line.substringBefore(' ')
            val rest = line.substringAfter(' ', "").trim()
            try {
                when (cmd) {
                    "quit", "exit" -> { DriverApp.keep(); return }
                    "show" -> println(host.screen())
                    "tap" -> println(host.touch(rest)?.let { "$it \"$rest\"" } ?: host.screen())
                    "type" -> println(if (host.type(rest.substringBefore(' '), rest.substringAfter(' ', ""))) host.screen() else "no field \"${rest.substringBefore(' ')}\"")
                    "back" -> { host.back(); println(host.screen()) }
                    "leave" -> { host.leave(); println("the app is in the background") }
                    "return" -> { host.comeBack(); println(host.screen()) }
                    "wait" -> { host.settle(maxMillis = 8000 + 1000 * (rest.toLongOrNull() ?: 1), clockMillis = 1000 * (rest.toLongOrNull() ?: 1), pass = true, realTime = true); println(host.screen()) }
                    "allow", "deny" -> println(if (host.answerPermissions(cmd == "allow")) host.screen() else "no permission is asked")
                    "open" -> println(host.open(rest)?.let { "opened $it\n" + host.screen() } ?: "no activity of the app opens $rest")
                    "scroll" -> {
                        val right = if (rest.endsWith("right")) true else if (rest.endsWith("left")) false else null
                        host.scroll(rest.substringBefore(' '), !rest.endsWith("up"), right); println(host.screen())
                    }
                    "flutter" -> println(Bridge.callFlutter(host, rest))
                    "region", "gateway" -> { println(Bridge.switch(cmd, rest)); host.settle(); println(host.screen()) }
                    "shot" -> { val f = File(rest.ifEmpty { "screen.png" }); host.screenshot(f); println("saved ${f.absolutePath}") }
                    else -> println("commands: show, tap, type, back, scroll, leave, return, wait, open, allow, deny, flutter, region, gateway, shot, quit")
                }
                host.toast()?.let { println("toast: \"$it\"") }
                Bridge.sentToFlutter(host).forEach { println("to flutter: $it") }
            } catch (e: Throwable) {
                println("error: $e")
            }
        }
    }
}
