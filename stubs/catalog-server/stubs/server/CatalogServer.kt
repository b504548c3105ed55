// LOCAL UNCOMMITTED COPY (W-CAT writes the real one): mounts ContentFiles at /content/.
package stubs.server

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

class CatalogServer(private val catalogFile: File, private val contentDir: File) {
    private var server: HttpServer? = null
    lateinit var baseUrl: String
        private set

    fun start(): CatalogServer {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        s.createContext("/content/", ContentFiles(contentDir))
        s.executor = java.util.concurrent.Executors.newCachedThreadPool()
        s.start()
        server = s
        baseUrl = "http://127.0.0.1:${s.address.port}"
        return this
    }

    fun stop() {
        server?.stop(0)
    }
}
