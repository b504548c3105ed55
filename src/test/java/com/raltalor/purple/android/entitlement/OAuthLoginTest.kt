/*
 * Runs the OAuth authorization-code flow with PKCE end to end against a SignInServer started in
 * the same process. signInInBrowser posts the login form without following redirects and returns
 * the Location redirect. Each test reads the code or the error from that redirect and, where there
 * is a code, redeems it through the Retrofit TokenService. The verifier is a random UUID whose
 * SHA-256, base64-encoded, is sent as the S256 challenge, so only a caller holding the verifier
 * can redeem the code.
 */
package com.raltalor.purple.android.entitlement

import android.net.Uri
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.signin.SignInServer
import util.encodeBase64Bytes
import util.sha256
import java.util.UUID

/** The PKCE code flow against the sign-in service: the browser's login, then the app's token request. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class OAuthLoginTest {

    /**
     * The same value is sent in the login form and in the token request, matching the redirect of
     * the login to the redirect given at the exchange.
     */
    private val redirectUri = "purple://entitlement/oauth/perform"
    private val server = SignInServer("purple-app").start().apply {
        registerUser("reader@example.com", "secret", listOf("ROLE_SUBSCRIBER"))
    }
    /**
     * Retrofit needs a base url ending in a slash; the token url itself is passed with each call.
     */
    private val tokenService = Retrofit.Builder()
        .baseUrl(server.baseUrl + "/")
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(TokenService::class.java)

    @After
    fun stopServer() = server.stop()

    /** What the browser does with the login url the app opens: posts the credentials, returns the redirect. */
    private fun signInInBrowser(challenge: String, password: String): Uri {
        val form = FormBody.Builder()
            .add("response_type", "code")
            .add("client_id", "purple-app")
            .add("code_challenge", challenge)
            .add("code_challenge_method", "S256")
            .add("state", "state-1")
            .add("redirect_uri", redirectUri)
            .add("username", "reader@example.com")
            .add("password", password)
            .build()
        // Redirects are not followed, so the 3xx response's Location header, the app's redirect
        // uri with its query, can be read; use closes the response afterwards.
        val response = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(server.loginUrl).post(form).build()).execute()
        return Uri.parse(response.use { it.header("Location") })
    }

    @Test
    fun codeIsExchangedForTokensAndRoles() = runBlocking {
        val verifier = UUID.randomUUID().toString()
        // The challenge is the hashed verifier, while the plain verifier is kept for the token
        // request.
        val redirect = signInInBrowser(verifier.sha256().encodeBase64Bytes(), "secret")
        assertEquals("state-1", redirect.getQueryParameter("state"))
        val code = redirect.getQueryParameter("code")!!

        // requestToken suspends, which is why the test body runs in runBlocking.
        val token = tokenService.requestToken(server.tokenUrl, "purple-app", "authorization_code", code, verifier, redirectUri)

        assertEquals(listOf("ROLE_SUBSCRIBER"), token.roles)
        assertEquals("reader@example.com", server.userOf(token.accessToken))
        assertNotNull(token.refreshToken)
    }

    @Test
    fun refusedLoginRedirectsWithAnErrorAndNoCode() {
        val redirect = signInInBrowser(UUID.randomUUID().toString().sha256().encodeBase64Bytes(), "wrong")

        assertNull(redirect.getQueryParameter("code"))
        assertEquals("AUTHENTICATION_ERROR", redirect.getQueryParameter("error"))
    }

    @Test
    fun codeIsRefusedWithoutTheMatchingVerifier() = runBlocking {
        val redirect = signInInBrowser(UUID.randomUUID().toString().sha256().encodeBase64Bytes(), "secret")
        val code = redirect.getQueryParameter("code")!!

        try {
            // The verifier's hash does not match the challenge; Retrofit turns the 400 reply into
            // an HttpException, while a returned token reaches fail instead.
            tokenService.requestToken(server.tokenUrl, "purple-app", "authorization_code", code, "other-verifier", redirectUri)
            fail("token issued without the verifier")
        } catch (exception: HttpException) {
            assertEquals(400, exception.code())
        }
    }
}
