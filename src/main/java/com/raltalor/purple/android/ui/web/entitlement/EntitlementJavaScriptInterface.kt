/*
 * Exposes entitlement operations to JavaScript running in a WebView. Each @JavascriptInterface
 * method takes a callbackId and runs its work in scope: launchForResult when it returns data,
 * launchWithNoResult otherwise. All login state lives in entitlementManager. This class only reads
 * that state, parses JSON parameters, and turns manager states and exceptions into plain string
 * codes for the page. login delegates to loginUserDataBlock, so getUserData and login return the
 * same UserData shape.
 */
package com.raltalor.purple.android.ui.web.entitlement

import mu.KLogging
import util.getActivity
import util.DefaultDispatcherProvider
import util.DispatcherProvider
import model.UserData
import model.InvalidateTokensParams
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.activity.ComponentActivity
import com.raltalor.purple.android.catalog.graphql.EntitlementError
import com.raltalor.purple.android.catalog.graphql.EntitlementError.Code.*
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.entitlement.EntitlementManager.LoginState
import com.raltalor.purple.android.entitlement.OAuthLoginCancelledException
import com.raltalor.purple.android.ui.web.BaseJavaScriptInterface
import com.raltalor.purple.android.ui.web.JavascriptApiException
import com.raltalor.purple.android.ui.web.parseAs

/**
 * JavaScript Interface to handle authentication/entitlement in context of a WebView
 */
class EntitlementJavaScriptInterface(
    webView: WebView,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
    private val entitlementManager: EntitlementManager,
) : BaseJavaScriptInterface(webView, dispatcherProvider) {

    companion object : KLogging()

    /**
     * Returns the user data.
     */
    @JavascriptInterface
    fun getUserData(callbackId: String) {
        /**
         * The UserData built from the manager's current tokens, name and roles is the block's
         * result for callbackId.
         */
        scope.launchForResult(callbackId) {
            UserData(
                refreshToken = entitlementManager.refreshToken,
                accessToken = entitlementManager.accessToken,
                loginName = entitlementManager.loginName,
                roles = entitlementManager.roles,
                state = when (entitlementManager.loginState.value) {
                    // Transitional states report the state they are leaving, so the page sees only
                    // three values. For example, LOGGING_IN still reads LOGGED_OUT until the login
                    // finishes.
                    LoginState.LOGGED_OUT, LoginState.LOGGING_IN -> "LOGGED_OUT"
                    LoginState.LOGGED_IN, LoginState.LOGGING_OUT -> "LOGGED_IN"
                    LoginState.LOGGED_IN_INVALID_CREDENTIALS -> "RELOGIN_REQUIRED"
                },
            )
        }
    }

    /**
     * Invalidates the tokens.
     *
     * @param callbackId the callback id
     * @param params the invalidate parameters
     */
    @JavascriptInterface
    fun invalidateTokens(callbackId: String, params: String?) {
        scope.launchWithNoResult(callbackId) {
            // A null params string, or a parse that yields null, falls back to a default
            // InvalidateTokensParams().
            val invalidateTokensParams = params?.parseAs<InvalidateTokensParams>() ?: InvalidateTokensParams()
            entitlementManager.clearTokens(
                invalidateTokensParams.invalidateAccessToken,
                invalidateTokensParams.invalidateRefreshToken,
            )
        }
    }

    /**
     * Start the login flow.
     *
     * @param callbackId the callback id
     * @param parameters login parameters as JSON
     */
    @JavascriptInterface
    fun login(callbackId: String, parameters: String?) {
        scope.launchForResult(callbackId) {
            // The cast runs inside the launched block, so a context that is not a
            // ComponentActivity fails through the callback.
            val activity = webView.context.getActivity() as ComponentActivity
            loginUserDataBlock(entitlementManager, activity)
        }
    }

    /**
     * Logs the current user out. Failures other than a cancelled flow are only logged.
     *
     * @param callbackId the callback id
     */
    @JavascriptInterface
    fun logout(callbackId: String) {
        // Unlike in login, the activity is resolved before launching. A failed cast therefore
        // throws in the calling thread instead of inside the launched block.
        val activity = webView.context.getActivity() as ComponentActivity
        scope.launchWithNoResult(callbackId) {
            when {
                // Logging out while not logged in is reported to the page as NOT_LOGGED_IN.
                !entitlementManager.isLoggedIn ->
                    throw JavascriptApiException("NOT_LOGGED_IN")

                else ->
                    try {
                        entitlementManager.logout(activity)
                    } catch (e: OAuthLoginCancelledException) {
                        // A cancelled logout is rethrown as CANCELLED, keeping the original
                        // message and cause.
                        throw JavascriptApiException("CANCELLED", e.message, e)
                    } catch (e: Exception) {
                        // Any other failure is logged and swallowed, so the block completes
                        // normally.
                        logger.error(e) { "Logout failed" }
                    }
            }
        }
    }

    private fun mapErrorCode(code: EntitlementError.Code) = when (code) {
        UNKNOWN -> "UNKNOWN"
        USER_DEACTIVATED -> "USER_DEACTIVATED"
        WRONG_PASSWORD_OR_USERNAME, AUTHENTICATION_ERROR, WRONG_PASSWORD -> "INVALID_CREDENTIALS"
        INSTALLATION_LIMIT_EXCEEDED -> "INSTALLATION_LIMIT_EXCEEDED"
        SYSTEM_ERROR_IN_REMOTE_SYSTEM, PARAMETER_ERROR_IN_REMOTE_SYSTEM -> "CONFIGURATION_ERROR"
        NETWORK -> "NETWORK"
        ALREADY_LOGGED_IN -> "ALREADY_LOGGED_IN"
    }
}
