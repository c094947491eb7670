// Stand-in for the app's AWS AppSync GraphQL backend, which cannot be reached from here: an HTTP
// endpoint in this process, on the loopback address that the API setting in
// res/raw/amplifyconfiguration.json names. The served AWS API plugin talks to it as to AppSync
// (POST of {"query", "variables"}, API key in x-api-key); LocalAppSyncBackend executes the app's
// own operations.
package app.backend

import android.util.Log
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URL
import java.util.concurrent.Executors

class LocalAppSyncServer private constructor(
    private val socket: ServerSocket,
    private val path: String,
    private val apiKey: String?,
    val backend: LocalAppSyncBackend,
) {
    private val workers = Executors.newCachedThreadPool { r -> Thread(r, "local-appsync").apply { isDaemon = true } }

    companion object {
        private const val TAG = "LocalAppSyncServer"
        private const val SOCKET = "whosnext.local-appsync.socket"
        private const val HANDLER = "whosnext.local-appsync.handler"

        @Volatile
        private var running: LocalAppSyncServer? = null

        /**
         * Serves the endpoint when its host is this machine's loopback address, started once per
         * process; returns null for any other host (a real AppSync endpoint).
         */
        @JvmStatic
        @Synchronized
        fun startFor(endpoint: String, apiKey: String?): LocalAppSyncServer? {
            // Each Robolectric sandbox loads its own copy of this class: the first binds the port,
            // and requests go to the backend of the sandbox whose application started last.
            running?.let { serve(it.backend); return it }
            val url = URL(endpoint)
            val address = InetAddress.getByName(url.host)
            if (!address.isLoopbackAddress) return null
            val backend = LocalAppSyncBackend()
            serve(backend)
            val process = System.getProperties()
            val shared = process[SOCKET] as ServerSocket?
            val socket = shared ?: ServerSocket()
            if (shared == null) {
                socket.reuseAddress = true
                socket.bind(InetSocketAddress(address, if (url.port == -1) url.defaultPort else url.port))
                process[SOCKET] = socket
            }
            val server = LocalAppSyncServer(socket, url.path.ifEmpty { "/" }, apiKey, backend)
            if (shared == null) Thread(server::acceptLoop, "local-appsync-accept").apply { isDaemon = true }.start()
            Log.i(TAG, "Serving $endpoint")
            running = server
            return server
        }

        private fun serve(backend: LocalAppSyncBackend) {
            System.getProperties()[HANDLER] = java.util.function.Function<String, String> { backend.execute(it) }
        }
    }

    private fun acceptLoop() {
        while (!socket.isClosed) {
            val client = try {
                socket.accept()
            } catch (e: Exception) {
                Log.e(TAG, "accept failed", e)
                return
            }
            workers.execute { client.use { handle(it) } }
        }
    }

    private fun handle(client: Socket) {
        val input = BufferedInputStream(client.getInputStream())
        val requestLine = readLine(input) ?: return
        val headers = HashMap<String, String>()
        while (true) {
            val line = readLine(input) ?: return
            if (line.isEmpty()) break
            val colon = line.indexOf(':')
            if (colon > 0) headers[line.substring(0, colon).trim().lowercase()] = line.substring(colon + 1).trim()
        }
        val length = headers["content-length"]?.toIntOrNull() ?: 0
        val body = ByteArray(length)
        var read = 0
        while (read < length) {
            val n = input.read(body, read, length - read)
            if (n < 0) break
            read += n
        }
        val parts = requestLine.split(' ')
        val (status, response) = when {
            parts.size < 2 || parts[0] != "POST" -> 405 to """{"errors":[{"errorType":"MethodNotAllowed","message":"POST only"}]}"""
            parts[1].substringBefore('?') != path -> 404 to """{"errors":[{"errorType":"NotFound","message":"No such path"}]}"""
            apiKey != null && headers["x-api-key"] != apiKey ->
                401 to """{"errors":[{"errorType":"UnauthorizedException","message":"You are not authorized to make this call."}]}"""
            else -> {
                @Suppress("UNCHECKED_CAST")
                val handler = System.getProperties()[HANDLER] as java.util.function.Function<String, String>
                200 to handler.apply(String(body, 0, read, Charsets.UTF_8))
            }
        }
        val bytes = response.toByteArray(Charsets.UTF_8)
        val reason = mapOf(200 to "OK", 401 to "Unauthorized", 404 to "Not Found", 405 to "Method Not Allowed")[status]
        val out = client.getOutputStream()
        out.write(("HTTP/1.1 $status $reason\r\nContent-Type: application/json; charset=UTF-8\r\n" +
            "Content-Length: ${bytes.size}\r\nConnection: close\r\n\r\n").toByteArray(Charsets.US_ASCII))
        out.write(bytes)
        out.flush()
    }

    private fun readLine(input: InputStream): String? {
        val line = ByteArrayOutputStream()
        while (true) {
            val c = input.read()
            if (c < 0) return if (line.size() == 0) null else line.toString("UTF-8")
            if (c == '\n'.code) return line.toString("UTF-8").trimEnd('\r')
            line.write(c)
        }
    }
}
