package com.iflytek.clst

import host.Host
import org.junit.AfterClass
import org.junit.BeforeClass
import server.StubServer

/** Tests run the real program (GclpApp from the manifest) against the stubs/server backend. */
abstract class AppTest {
    val host = Host()

    companion object {
        lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = StubServer(0).start()
            System.setProperty("clst.server.url", server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
