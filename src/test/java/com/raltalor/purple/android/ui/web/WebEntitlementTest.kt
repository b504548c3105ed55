/*
 * Checks EntitlementJavaScriptInterface against a proxied entitlement manager. The manager has
 * fixed tokens, login name and roles, and a login state that the tests change. Each clearTokens
 * call is recorded with its arguments, so the test can see how the page's invalidation options map
 * onto them. The second test checks how internal login states map to the page's states and that
 * logout fails without a login.
 */
package com.raltalor.purple.android.ui.web

import androidx.activity.ComponentActivity
import com.google.gson.JsonParser
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.entitlement.EntitlementManager.LoginState
import com.raltalor.purple.android.ui.web.entitlement.EntitlementJavaScriptInterface
import kotlinx.coroutines.flow.MutableStateFlow
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric

/** `_entitlement` gives a page the entitlement login's user data and invalidates its tokens. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class WebEntitlementTest {

    private val webView = RecordingWebView(Robolectric.buildActivity(ComponentActivity::class.java).setup().get())
    private val loginState = MutableStateFlow(LoginState.LOGGED_IN)
    /**
     * Holds one argument list per clearTokens call, in call order.
     */
    private val clearedTokens = mutableListOf<List<Any?>>()

    private val entitlementManager = Proxy.newProxyInstance(
        EntitlementManager::class.java.classLoader, arrayOf(EntitlementManager::class.java)
    ) { _, method, args ->
        when (method.name) {
            "getLoginState" -> loginState
            "getLoginName" -> "reader@example.org"
            "getAccessToken" -> "access-1"
            "getRefreshToken" -> "refresh-1"
            "getRoles" -> listOf("subscriber")
            "isLoggedIn" -> loginState.value == LoginState.LOGGED_IN
            "clearTokens" -> clearedTokens.add(args.toList()).let { }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as EntitlementManager

    private val bridge = EntitlementJavaScriptInterface(webView, immediateDispatchers(), entitlementManager)

    @Test
    fun pageReadsUserDataAndInvalidatesTokens() {
        bridge.getUserData("1")
        // The page's flag becomes the first clearTokens argument and the second stays false, which
        // is recorded as (true, false).
        bridge.invalidateTokens("2", """{"invalidateAccessToken":true}""")
        // Null options still clear, with both arguments false, and the call resolves empty.
        bridge.invalidateTokens("3", null)

        assertEquals(
            JsonParser.parseString(
                """{"refreshToken":"refresh-1","accessToken":"access-1","loginName":"reader@example.org",
                   "roles":["subscriber"],"state":"LOGGED_IN"}"""
            ),
            JsonParser.parseString(webView.resultOf("1"))
        )
        assertEquals(listOf(listOf<Any?>(true, false), listOf<Any?>(false, false)), clearedTokens)
        assertEquals("", webView.resultOf("3"))
    }

    @Test
    fun loginStatesMapToThePagesStatesAndLogoutNeedsALogin() {
        // The test expects LOGGED_IN_INVALID_CREDENTIALS to reach the page as RELOGIN_REQUIRED and
        // LOGGING_IN as LOGGED_OUT.
        loginState.value = LoginState.LOGGED_IN_INVALID_CREDENTIALS
        bridge.getUserData("1")
        loginState.value = LoginState.LOGGING_IN
        bridge.getUserData("2")
        // Under LOGGING_IN, isLoggedIn is false, so logout fails with NOT_LOGGED_IN.
        bridge.logout("3")

        assertEquals("RELOGIN_REQUIRED", JsonParser.parseString(webView.resultOf("1")).asJsonObject["state"].asString)
        assertEquals("LOGGED_OUT", JsonParser.parseString(webView.resultOf("2")).asJsonObject["state"].asString)
        assertEquals("NOT_LOGGED_IN", JsonParser.parseString(webView.errorOf("3")).asJsonObject["code"].asString)
    }
}
