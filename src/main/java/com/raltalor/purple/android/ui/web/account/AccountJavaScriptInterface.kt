/*
 * Exposes account operations to JavaScript in a WebView. Each annotated method takes a callback
 * id, launches its work on the inherited scope and delegates to AccountService. JSON parameters
 * are parsed into typed params objects, and missing or blank values are rejected before the
 * service is called. Service exceptions become JavascriptApiException values with fixed code
 * strings.
 */
package com.raltalor.purple.android.ui.web.account

import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.di2.AccountService
import util.DefaultDispatcherProvider
import util.DispatcherProvider
import com.raltalor.purple.android.account.AlreadyLoggedInException
import com.raltalor.purple.android.account.AssignLocalPurchasesErrorCause
import com.raltalor.purple.android.account.AssignLocalPurchasesFailedException
import com.raltalor.purple.android.account.AssignmentMode
import com.raltalor.purple.android.account.NotLoggedInException
import com.raltalor.purple.android.ui.web.BaseJavaScriptInterface
import com.raltalor.purple.android.ui.web.JavascriptApiException
import com.raltalor.purple.android.ui.web.parseAs
import params.AccountLoginParams
import params.AccountUserData
import params.AssignLocalPurchasesParams
import mu.KLogging

class AccountJavaScriptInterface(
    webView: WebView,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
    private val accountService: AccountService
) : BaseJavaScriptInterface(webView, dispatcherProvider) {

    @JavascriptInterface
    fun login(callbackId: String, paramsJson: String?) {
        scope.launchWithNoResult(callbackId) {
            // requiredArgument rejects the case where paramsJson yields no params object, so the
            // token check never runs on a missing object.
            val params = parseAs<AccountLoginParams>(paramsJson).requiredArgument()
            val loginToken = params.token.requiredNotBlank { "No valid token provided" }
            try {
                accountService.login(loginToken)
            } catch (e: AlreadyLoggedInException) {
                throw JavascriptApiException("ALREADY_LOGGED_IN")
            }
        }
    }

    @JavascriptInterface
    fun assignLocalPurchases(callbackId: String, paramsJson: String?) {
        scope.launchWithNoResult(callbackId) {
            val params = parseAs<AssignLocalPurchasesParams>(paramsJson).requiredArgument()
            val assignLocalPurchasesMode = params.mode.requiredArgument { "No valid mode provided" }
            // The web-facing enum is mapped explicitly, not by name or ordinal, so the two enums
            // may differ in order. This when is exhaustive, so a constant added to
            // AssignLocalPurchasesMode will not compile until it gets a mapping here.
            val assignmentMode = when (assignLocalPurchasesMode) {
                AssignLocalPurchasesMode.REASSIGN -> AssignmentMode.REASSIGN
                AssignLocalPurchasesMode.ASSIGN -> AssignmentMode.ASSIGN
                AssignLocalPurchasesMode.UNASSIGNED -> AssignmentMode.UNASSIGNED
            }
            try {
                accountService.assignLocalPurchases(assignmentMode)
            } catch (e: NotLoggedInException) {
                throw JavascriptApiException("NOT_LOGGED_IN")
            } catch (e: AssignLocalPurchasesFailedException) {
                val message = when (e.errorCause) {
                    AssignLocalPurchasesErrorCause.INVALID_ACCOUNT_TOKEN -> "INVALID_ACCOUNT_TOKEN"
                    AssignLocalPurchasesErrorCause.UNSUPPORTED_ACCOUNT_TOKEN -> "UNSUPPORTED_ACCOUNT_TOKEN"
                    AssignLocalPurchasesErrorCause.UNKNOWN -> "UNKNOWN"
                }
                // Keeps the service exception as the cause and passes an empty string when it has
                // no message.
                throw JavascriptApiException(message, e.message ?: "", e)
            }
        }
    }

    @JavascriptInterface
    fun logout(callbackId: String) {
        scope.launchWithNoResult(callbackId) {
            try {
                accountService.logout()
            } catch (e: NotLoggedInException) {
                throw JavascriptApiException("NOT_LOGGED_IN")
            }
        }
    }

    @JavascriptInterface
    fun getUserData(callbackId: String) {
        scope.launchForResult(callbackId) {
            val accountReceipt = accountService.getUserData()
            // A null receipt gives AccountUserData with a null token, not an error.
            AccountUserData(accountReceipt?.token)
        }
    }

    companion object : KLogging()
}
