package com.iflytek.clst

import host.Host
import host.composeTap
import host.composeTexts
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.storage.SharedPreferenceStorage
import server.AccountApi
import server.Accounts
import server.StubServer

/** Tests run the real program (GclpApp from the manifest) against the stubs/server backend. */
abstract class AppTest {
    val host = Host()

    /** Agrees to the terms on the splash page (both boxes, then 同意); true when all three taps landed. */
    protected fun acceptTerms(): Boolean = listOf("#read_iv", "#read_iv2", "同意").map { host.tap(it) }.all { it }

    /** Closes the home's dialogs, which take the touch: the service notice ("Later", once shown) and a membership offer over it (back). */
    protected fun closeHomeDialogs() {
        waitFor { host.composeTexts().contains("Later") }
        repeat(3) { if (host.roots().size > 1 && !host.composeTap("Later")) host.back() }
    }

    /** A user signed in as [login] who chose level HSK1 before. */
    protected fun signInWithHsk1(login: String) {
        val accounts = Accounts.of(server)
        SharedPreferenceStorage.sessionToken = accounts.issueToken(accounts.create(login, "pass1234"))
        AppSettings.mock_level_id = "1"
        AppSettings.mock_level_name = "HSK1"
    }

    /** A new session token of the account [login] on the server (made on first use). */
    protected fun tokenOf(login: String): String = Accounts.of(server).let { it.issueToken(it.byLogin(login) ?: it.create(login, "pass1234")) }

    /** Taps [start], lets [millis] pass on the device's clock (the tap itself lets none pass), taps [stop]: true when both taps landed. */
    protected fun record(start: String, millis: Long, stop: String = start): Boolean {
        val clock = host.settleClockMillis
        host.settleClockMillis = 0
        val started = host.tap(start)
        host.settleClockMillis = clock
        host.settle(clockMillis = millis, pass = true)
        return started && host.tap(stop)
    }

    /** Taps each of [options] in turn, each once the answer page [page] (its class's simple name) shows it. */
    protected fun answerInTurn(page: String, vararg options: String) {
        for (option in options) {
            waitFor { host.top?.javaClass?.simpleName == page && host.find(option) != null }
            assertTrue(host.screen(), host.tap(option))
        }
    }

    /** Runs the program until [done] holds, or 20 s have passed (a loaded CI machine is slow). */
    protected fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            host.settle(500)
            Thread.sleep(50)
        }
    }

    companion object {
        lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = StubServer(0).start()
            System.setProperty("clst.server.url", server.baseUrl())
            System.setProperty("clst.rsa.public_key", AccountApi.of(server).publicKey())
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
