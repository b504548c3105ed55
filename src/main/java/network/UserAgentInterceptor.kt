package network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends every request with the app's user agent: "<name>/<version>" followed by the system's http agent.
 */
class UserAgentInterceptor(private val userAgent: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())

    companion object {
        fun forApplication(name: String, version: String): UserAgentInterceptor =
            UserAgentInterceptor(listOfNotNull("$name/$version", System.getProperty("http.agent")).joinToString(" "))
    }
}
