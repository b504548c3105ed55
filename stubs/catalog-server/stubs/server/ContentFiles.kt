// Stand-in for the content server that the catalog's content URLs point at: serves the files under [dir] by GET and
// HEAD, with single byte ranges ("Range: bytes=a-b" or "a-") answered as 206 with Content-Range.
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.io.File
import java.io.RandomAccessFile

class ContentFiles(private val dir: File) : HttpHandler {

    override fun handle(exchange: HttpExchange) {
        exchange.use {
            val method = exchange.requestMethod
            if (method != "GET" && method != "HEAD") {
                exchange.sendResponseHeaders(405, -1)
                return
            }
            val contextPath = exchange.httpContext.path.trimEnd('/')
            val relative = exchange.requestURI.path.removePrefix(contextPath).trimStart('/')
            val root = dir.canonicalFile
            val file = File(root, relative).canonicalFile
            if (!file.isFile || !file.path.startsWith(root.path + File.separator)) {
                exchange.sendResponseHeaders(404, -1)
                return
            }
            val length = file.length()
            val range = exchange.requestHeaders.getFirst("Range")?.let { parseRange(it, length) }
            exchange.responseHeaders.add("Accept-Ranges", "bytes")
            exchange.responseHeaders.add("Content-Type", "application/octet-stream")
            if (range == null && exchange.requestHeaders.containsKey("Range")) {
                exchange.responseHeaders.add("Content-Range", "bytes */$length")
                exchange.sendResponseHeaders(416, -1)
                return
            }
            val start = range?.first ?: 0L
            val end = range?.last ?: (length - 1)
            val count = end - start + 1
            if (range != null) {
                exchange.responseHeaders.add("Content-Range", "bytes $start-$end/$length")
            }
            val status = if (range != null) 206 else 200
            if (method == "HEAD") {
                exchange.responseHeaders.add("Content-Length", count.toString())
                exchange.sendResponseHeaders(status, -1)
                return
            }
            exchange.sendResponseHeaders(status, if (count == 0L) -1 else count)
            RandomAccessFile(file, "r").use { input ->
                input.seek(start)
                val buffer = ByteArray(8192)
                var remaining = count
                while (remaining > 0) {
                    val read = input.read(buffer, 0, minOf(buffer.size.toLong(), remaining).toInt())
                    if (read < 0) break
                    exchange.responseBody.write(buffer, 0, read)
                    remaining -= read
                }
            }
        }
    }

    /** The byte range of "bytes=a-b" or "bytes=a-" within [length] bytes, or null if it does not fit. */
    private fun parseRange(header: String, length: Long): LongRange? {
        val match = Regex("""bytes=(\d+)-(\d*)""").matchEntire(header.trim()) ?: return null
        val start = match.groupValues[1].toLong()
        val end = match.groupValues[2].takeIf { it.isNotEmpty() }?.toLong()?.coerceAtMost(length - 1) ?: (length - 1)
        return if (start > end || start >= length) null else start..end
    }
}
