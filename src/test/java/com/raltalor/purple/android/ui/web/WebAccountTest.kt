/*
 * Drives AccountJavaScriptInterface the way a page's script does: a callback id comes first and
 * any arguments are a JSON string, all against an in-memory account. Immediate dispatchers finish
 * each bridge call before the next one starts, so every answer can be read from the recording web
 * view afterwards. One test walks login, user data, assignment and logout. The other checks that
 * each service exception and each malformed argument reaches the page as an error code.
 */
package com.raltalor.purple.android.ui.web

import app.di2.AccountService
import app.di2.ConnectionStateInfo
import com.google.gson.JsonParser
import com.raltalor.purple.android.account.AccountEvent
import com.raltalor.purple.android.account.AlreadyLoggedInException
import com.raltalor.purple.android.account.AssignLocalPurchasesErrorCause
import com.raltalor.purple.android.account.AssignLocalPurchasesFailedException
import com.raltalor.purple.android.account.AssignmentMode
import com.raltalor.purple.android.account.NotLoggedInException
import com.raltalor.purple.android.ui.web.account.AccountJavaScriptInterface
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** `_account` logs a page's catalog account in and out and assigns the local purchases to it. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class WebAccountTest {

    /** The catalog account as the server keeps it: one token, purchases assigned only to a valid token. */
    private class Account : AccountService {
        /**
         * Null means logged out. login and logout each refuse the state they cannot leave,
         * throwing the already-logged-in or not-logged-in exception.
         */
        var token: String? = null
        val assigned = mutableListOf<AssignmentMode>()
        override val events: Flow<AccountEvent> = emptyFlow()
        override suspend fun login(token: String) {
            if (this.token != null) throw AlreadyLoggedInException()
            this.token = token
        }
        override suspend fun logout() {
            token ?: throw NotLoggedInException()
            token = null
        }
        /**
         * Assignment needs a token other than "expired". That token yields the
         * INVALID_ACCOUNT_TOKEN failure and records nothing.
         */
        override suspend fun assignLocalPurchases(assignmentMode: AssignmentMode) {
            val current = token ?: throw NotLoggedInException()
            if (current == "expired") {
                throw AssignLocalPurchasesFailedException(AssignLocalPurchasesErrorCause.INVALID_ACCOUNT_TOKEN, "expired")
            }
            assigned += assignmentMode
        }
        /**
         * A null token gives null user data, which the page receives as {"token":null} after
         * logout.
         */
        override fun getUserData() = token?.let { ConnectionStateInfo(it) }
    }

    private val webView = RecordingWebView(RuntimeEnvironment.getApplication())
    private val account = Account()
    private val bridge = AccountJavaScriptInterface(webView, immediateDispatchers(), account)

    /**
     * Reads the code field of the recorded error argument, so the callback must have ended in an
     * error.
     */
    private fun errorCode(callbackId: String) =
        JsonParser.parseString(webView.errorOf(callbackId)).asJsonObject["code"].asString

    @Test
    fun pageLogsInAssignsPurchasesAndLogsOut() {
        bridge.login("1", """{"token":"account-1"}""")
        bridge.getUserData("2")
        bridge.assignLocalPurchases("3", """{"mode":"REASSIGN"}""")
        bridge.logout("4")
        bridge.getUserData("5")

        // Calls that return nothing still resolve, with an empty argument.
        assertEquals("", webView.resultOf("1"))
        assertEquals("""{"token":"account-1"}""", webView.resultOf("2"))
        assertEquals(listOf(AssignmentMode.REASSIGN), account.assigned)
        assertEquals("", webView.resultOf("4"))
        assertEquals("""{"token":null}""", webView.resultOf("5"))
    }

    @Test
    fun accountErrorsReachThePageAsCodes() {
        bridge.logout("1")
        // A blank token is rejected before the service is reached. That is why login 3 then
        // succeeds, and why assignment 5 later sees the token "expired".
        bridge.login("2", """{"token":" "}""")
        // Callback 3 is not asserted. It leaves the token at "expired", so login 4 is refused and
        // assignment 5 fails on the token.
        bridge.login("3", """{"token":"expired"}""")
        bridge.login("4", """{"token":"other"}""")
        bridge.assignLocalPurchases("5", """{"mode":"ASSIGN"}""")
        // An arguments object without mode is illegal.
        bridge.assignLocalPurchases("6", "{}")

        assertEquals("NOT_LOGGED_IN", errorCode("1"))
        assertEquals("ILLEGAL_ARGUMENTS", errorCode("2"))
        assertEquals("ALREADY_LOGGED_IN", errorCode("4"))
        assertEquals("INVALID_ACCOUNT_TOKEN", errorCode("5"))
        assertEquals("ILLEGAL_ARGUMENTS", errorCode("6"))
    }
}
