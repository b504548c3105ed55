// Stands in for the publisher's OAuth sign-in service (its authorize, token and logout endpoints), which the app
// reaches through the urls of AuthConfig.OAuth. A JDK HttpServer on 127.0.0.1 on a free port, started by the tests:
// it checks the credentials a test registers, hands out one-time authorization codes bound to the PKCE challenge
// and the redirect uri, and exchanges them for tokens.
package stubs.signin

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class SignInServer(private val clientId: String) {

    private class User(val password: String, val roles: List<String>)

    private class Grant(val username: String, val challenge: String, val redirectUri: String)

    private val users = ConcurrentHashMap<String, User>()
    private val grants = ConcurrentHashMap<String, Grant>()
    private val accessTokens = ConcurrentHashMap<String, String>()
    private var server: HttpServer? = null

    lateinit var baseUrl: String
        private set

    val loginUrl get() = "$baseUrl/authorize"
    val tokenUrl get() = "$baseUrl/token"
    val logoutUrl get() = "$baseUrl/logout"

    /** Registers a user who may sign in with [password] and is given [roles]. */
    fun registerUser(username: String, password: String, roles: List<String>) {
        users[username] = User(password, roles)
    }

    /** The user that [accessToken] was issued to, or null when the server never issued it or it was revoked. */
    fun userOf(accessToken: String): String? = accessTokens[accessToken]

    fun start(): SignInServer {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        s.createContext("/authorize") { authorize(it) }
        s.createContext("/token") { token(it) }
        s.createContext("/logout") { logout(it) }
        s.start()
        server = s
        baseUrl = "http://127.0.0.1:${s.address.port}"
        return this
    }

    fun stop() {
        server?.stop(0)
    }

    /**
     * GET shows the login form; POST checks the credentials and redirects to the redirect uri with a code (or with
     * error=AUTHENTICATION_ERROR), keeping the state. The client id may come with the configured login url.
     */
    private fun authorize(exchange: HttpExchange) {
        val query = parse(exchange.requestURI.rawQuery)
        if (exchange.requestMethod == "GET") {
            val hidden = query.entries.joinToString("") { (k, v) ->
                "<input type=\"hidden\" name=\"${k.html()}\" value=\"${v.html()}\">"
            }
            respond(exchange, 200, "text/html",
                "<html><body><form method=\"post\">$hidden<input name=\"username\">" +
                    "<input name=\"password\" type=\"password\"><button type=\"submit\">Login</button></form></body></html>")
            return
        }
        val form = query + parse(exchange.requestBody.readBytes().decodeToString())
        val redirectUri = form["redirect_uri"]
        if (redirectUri == null || form["client_id"].let { it != null && it != clientId } || form["response_type"] != "code" ||
            form["code_challenge_method"] != "S256" || form["code_challenge"].isNullOrBlank()) {
            respond(exchange, 400, "text/plain", "invalid_request")
            return
        }
        val user = users[form["username"]]
        val parameters = if (user != null && user.password == form["password"]) {
            val code = UUID.randomUUID().toString()
            grants[code] = Grant(form.getValue("username"), form.getValue("code_challenge"), redirectUri)
            "code=${code.url()}"
        } else {
            "error=AUTHENTICATION_ERROR"
        }
        val state = form["state"]?.let { "&state=${it.url()}" }.orEmpty()
        val separator = if (redirectUri.contains('?')) "&" else "?"
        exchange.responseHeaders.add("Location", "$redirectUri$separator$parameters$state")
        respond(exchange, 302, "text/plain", "")
    }

    /** Exchanges a code for tokens when the verifier, the redirect uri and the client match the code's grant. */
    private fun token(exchange: HttpExchange) {
        val form = parse(exchange.requestBody.readBytes().decodeToString())
        val grant = form["code"]?.let { grants.remove(it) }
        val verifier = form["code_verifier"].orEmpty()
        val challenge = Base64.getUrlEncoder().withoutPadding()
            .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))
        if (exchange.requestMethod != "POST" || form["grant_type"] != "authorization_code" ||
            form["client_id"] != clientId || grant == null || grant.challenge != challenge ||
            grant.redirectUri != form["redirect_uri"]) {
            respond(exchange, 400, "application/json", "{\"error\":\"invalid_grant\"}")
            return
        }
        val accessToken = UUID.randomUUID().toString()
        accessTokens[accessToken] = grant.username
        val body = mapOf(
            "access_token" to accessToken,
            "refresh_token" to UUID.randomUUID().toString(),
            "token_type" to "Bearer",
            "roles" to users.getValue(grant.username).roles
        )
        respond(exchange, 200, "application/json", Gson().toJson(body))
    }

    /** Ends every session and redirects back to the redirect uri with the state. */
    private fun logout(exchange: HttpExchange) {
        val query = parse(exchange.requestURI.rawQuery)
        accessTokens.clear()
        val redirectUri = query["redirect_uri"]
        if (redirectUri == null) {
            respond(exchange, 200, "text/plain", "logged out")
            return
        }
        val state = query["state"]?.let { "state=${it.url()}" }.orEmpty()
        val separator = if (redirectUri.contains('?')) "&" else "?"
        exchange.responseHeaders.add("Location", "$redirectUri$separator$state")
        respond(exchange, 302, "text/plain", "")
    }

    private fun respond(exchange: HttpExchange, status: Int, type: String, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "$type; charset=utf-8")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun parse(text: String?): Map<String, String> =
        text.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val (key, value) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    private fun String.url() = URLEncoder.encode(this, "UTF-8")

    private fun String.html() = replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")
}
