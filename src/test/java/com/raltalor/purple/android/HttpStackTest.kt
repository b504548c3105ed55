package com.raltalor.purple.android

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.AppStart

/** The requests of the app's shared HTTP client (the catalog's among them) carry the app's user agent. */
@RunWith(RobolectricTestRunner::class)
class HttpStackTest {

    companion object {
        /** The user agents of the requests that reached the server. */
        private val userAgents = CopyOnWriteArrayList<String>()

        /** A server that keeps each request's user agent and answers that it is unavailable. */
        private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            // Every path lands here, and the user agent is recorded before answering.
            createContext("/") { exchange ->
                userAgents += exchange.requestHeaders.getFirst("User-Agent").orEmpty()
                // A length of -1 sends no response body, so each request ends at once with a 503.
                exchange.sendResponseHeaders(503, -1)
                exchange.close()
            }
        }

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server.start()
            // Points the app at this server's loopback port, which the system chose because the
            // bind asked for port 0. It is set before any test starts the app.
            System.setProperty("purple.baseUrl", "http://127.0.0.1:${server.address.port}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop(0)
            // Cleared so that later test classes do not reach a stopped server.
            System.clearProperty("purple.baseUrl")
        }
    }

    @Test
    fun requestsCarryTheAppsUserAgent() {
        AppStart.settle(AppStart.launch(null))

        assertTrue(userAgents.isNotEmpty())
        val version = RuntimeEnvironment.getApplication().getString(R.string.url_user_agent)
        // Only the first space-separated token is compared, so anything after it may vary. Every
        // request must share that token.
        assertEquals(setOf("PKAndroid/$version"), userAgents.map { it.substringBefore(" ") }.toSet())
    }
}
