package host

import com.iflytek.clst.component_main.startup.splash.SplashActivity2
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.AccountApi
import server.StubServer
import java.io.File

/**
 * The start command's driver (tools/start): runs GclpApp and SplashActivity2 under Robolectric
 * against the stubs/server backend and takes one command a line on standard input:
 *   show | tap <text or #id> | type <text or #id> <text> | back | scroll <#id> [up|down]
 *   flutter <channel> <method> [json] | region <name> | gateway <name> | shot <file.png> | quit
 * A region or gateway chosen with tools/start --region/--gateway applies from the start; one chosen
 * in the session is stored as the debug tools store it and applies at the next start, as there.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DriverApp::class)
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
        val host = Host().launch(SplashActivity2::class.java)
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
                    "quit", "exit" -> return
                    "show" -> println(host.screen())
                    "tap" -> println(if (host.tap(rest)) host.screen() else "no view \"$rest\"")
                    "type" -> println(if (host.type(rest.substringBefore(' '), rest.substringAfter(' ', ""))) host.screen() else "no field \"${rest.substringBefore(' ')}\"")
                    "back" -> { host.back(); println(host.screen()) }
                    "scroll" -> { host.scroll(rest.substringBefore(' '), !rest.endsWith("up")); println(host.screen()) }
                    "flutter" -> println(Bridge.callFlutter(host, rest))
                    "region", "gateway" -> { println(Bridge.switch(cmd, rest)); host.settle(); println(host.screen()) }
                    "shot" -> { val f = File(rest.ifEmpty { "screen.png" }); host.screenshot(f); println("saved ${f.absolutePath}") }
                    else -> println("commands: show, tap, type, back, scroll, flutter, region, gateway, shot, quit")
                }
            } catch (e: Throwable) {
                println("error: $e")
            }
        }
    }
}
