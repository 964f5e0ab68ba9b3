package com.iflytek.clst

import host.Host
import org.junit.AfterClass
import org.junit.BeforeClass
import server.AccountApi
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
            System.setProperty("clst.rsa.public_key", AccountApi.of(server).publicKey())
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
