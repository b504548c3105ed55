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
import support.CompanionBase

class AccountJavaScriptInterface(
    webView: WebView,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
    private val accountService: AccountService
) : BaseJavaScriptInterface(webView, dispatcherProvider) {

    @JavascriptInterface
    fun login(callbackId: String, paramsJson: String?) {
        launchAndRespond(scope, callbackId) {
            val params = requireParams(parseAs<AccountLoginParams>(paramsJson))
            val loginToken = requireToken(params.token) { "No valid token provided" }
            try {
                accountService.login(loginToken)
            } catch (e: AlreadyLoggedInException) {
                throw JavascriptApiException("ALREADY_LOGGED_IN")
            }
        }
    }

    @JavascriptInterface
    fun assignLocalPurchases(callbackId: String, paramsJson: String?) {
        launchAndRespond(scope, callbackId) {
            val params = requireParams(parseAs<AssignLocalPurchasesParams>(paramsJson))
            val assignLocalPurchasesMode = requireValue(params.mode) { "No valid mode provided" }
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
                throw JavascriptApiException(message, e.message ?: "", e)
            }
        }
    }

    @JavascriptInterface
    fun logout(callbackId: String) {
        launchAndRespond(scope, callbackId) {
            try {
                accountService.logout()
            } catch (e: NotLoggedInException) {
                throw JavascriptApiException("NOT_LOGGED_IN")
            }
        }
    }

    @JavascriptInterface
    fun getUserData(callbackId: String) {
        launchAndRespondWithValue(scope, callbackId) {
            val accountReceipt = accountService.getUserData()
            AccountUserData(accountReceipt?.token)
        }
    }

    companion object : CompanionBase()
}
