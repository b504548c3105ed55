/*
 * Handles entitlement login, logout and OAuth-start action URLs for the main activity, and
 * registers with the action-URL manager only while the activity is started. The URL patterns it
 * claims are rebuilt from the kiosk configuration each time that configuration changes after its
 * first value, so turning features off stops them being matched. handleActionUrl moves to the IO
 * dispatcher and routes by pattern. Login and logout can then pass a success URL back through the
 * same manager as a new action URL. Entitlement-login outcomes are reported to tracking.
 */
package com.raltalor.purple.android

import app.analytics.events.MenuEntitlementLoginFailedEvent
import app.analytics.events.MenuEntitlementLoginSucceededEvent
import android.net.Uri
import androidx.core.net.toUri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.ActionUrlHandler
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.entitlement.LoginMode
import com.raltalor.purple.android.kiosk.KioskManager
import com.raltalor.purple.android.lifecycle.launchWhenCreated
import com.raltalor.purple.android.tracking.TrackingManager
import app.stage.factory.KioskConfigurationManager
import app.deeplink.InternalUrlPatterns
import util.DispatcherProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.withContext
import mu.KLogging
import app.navigation.NavigationDirections
import java.util.regex.Pattern

class EntitlementActionUrlHandler(
  private val mainActivity: MainActivity,
  private val actionUrlManager: ActionUrlManager,
  private val kioskConfigurationManager: KioskConfigurationManager,
  private val entitlementManager: EntitlementManager,
  private val kioskManager: KioskManager,
  private val trackingManager: TrackingManager,
  private val dispatcherProvider: DispatcherProvider
) : ActionUrlHandler {

  companion object : KLogging() {
    private const val QUERY_KEY_LOGIN_NAME = "login_name"
    private const val QUERY_KEY_ACCESS_TOKEN = "token"
    private const val QUERY_KEY_REFRESH_TOKEN = "refresh_token"
    private const val QUERY_KEY_SUCCESS_URL = "success_url"
    private const val QUERY_KEY_ROLES = "roles"
  }

  /**
   * Lazy, so the activity's navController is first read when handleSuccessUrl navigates, not while
   * this handler is being constructed.
   */
  private val navController by lazy { mainActivity.navController }

  init {
    // Between onStop and the next onStart the manager has no reference to this handler, so no
    // action URLs reach it.
    mainActivity.lifecycle.addObserver(
      object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
          actionUrlManager.addActionUrlHandler(this@EntitlementActionUrlHandler)
        }

        override fun onStop(owner: LifecycleOwner) {
          actionUrlManager.removeActionUrlHandler(this@EntitlementActionUrlHandler)
        }
      }
    )

    mainActivity.launchWhenCreated {
      entitlementManager.stateChangeReason.collect {
        handleStateChange(it)
      }
    }

    mainActivity.launchWhenCreated {
      // the initial configuration is already covered by the initial patterns
      kioskConfigurationManager.configurationFlow
        .drop(1)
        .collect {
          // Assigning a new list, rather than changing the current one, is what makes collectors
          // of supportedActionUrls receive the updated set.
          supportedActionUrls.value = createSupportedActionUrls()
        }
    }
  }

  override val supportedActionUrls: MutableStateFlow<List<Pattern>> =
    MutableStateFlow(createSupportedActionUrls())

  /**
   * For example, with entitlement login on and OAuth off the list holds two patterns (login and
   * logout). With entitlement login off it is empty, even if OAuth is enabled.
   */
  private fun createSupportedActionUrls(): MutableList<Pattern> {
    val patterns = mutableListOf<Pattern>()
    if (kioskConfigurationManager.isEntitlementLoginEnabled()) {
      patterns.add(InternalUrlPatterns.entitlementLoginPerform)
      patterns.add(InternalUrlPatterns.entitlementLogoutPerform)

      if (kioskConfigurationManager.isOauthLoginEnabled) {
        patterns.add(InternalUrlPatterns.entitlementLoginOauthStart)
      }
    }
    return patterns
  }

  override suspend fun handleActionUrl(actionUrl: ActionUrl): Boolean {
    return withContext(dispatcherProvider.io) {
      val url = actionUrl.uri.toString()
      // Checks run in order and the first matching pattern wins. A URL that matches none returns
      // false, so the manager sees it as not handled.
      when {
        InternalUrlPatterns.entitlementLoginPerform.matcher(url).matches() -> handleEntitlementLogin(actionUrl.uri)
        InternalUrlPatterns.entitlementLogoutPerform.matcher(url).matches() -> handleEntitlementLogout(actionUrl.uri)
        InternalUrlPatterns.entitlementLoginOauthStart.matcher(url).matches() -> handleOAuthEntitlementLogin(actionUrl)
        else -> false
      }
    }
  }

  private suspend fun handleEntitlementLogin(actionUri: Uri): Boolean {
    // A missing token or roles parameter throws inside runCatching. That turns it into a tracked
    // failure, just like an exception from loginWithTokens, instead of letting it propagate.
    val result = runCatching {
      val accessToken = actionUri.getQueryParameter(QUERY_KEY_ACCESS_TOKEN)
        ?: throw IllegalArgumentException("access token is required")
      val roles = actionUri.getQueryParameter(QUERY_KEY_ROLES)
        ?: throw IllegalArgumentException("roles are required")
      // Roles are split on commas and trimmed, so "editor, admin" becomes ["editor", "admin"].
      entitlementManager.loginWithTokens(
        accessToken = accessToken,
        refreshToken = actionUri.getQueryParameter(QUERY_KEY_REFRESH_TOKEN),
        loginName = actionUri.getQueryParameter(QUERY_KEY_LOGIN_NAME),
        roles = roles.splitToSequence(",").map { it.trim() }.toList()
      )
    }

    if (result.isSuccess) {
      // The success URL is followed only after a successful login and only when it is non-blank.
      // It is handled before the success event is tracked.
      actionUri.getQueryParameter(QUERY_KEY_SUCCESS_URL)
        ?.takeIf { it.isNotBlank() }
        ?.let { url ->
          logger.debug {
            "Performing login, a success url was found"
          }
          // Perform callback
          actionUrlManager.handleActionUrl(ActionUrl(url.toUri(), emptyMap()))
        }
      trackingManager.trackAction(MenuEntitlementLoginSucceededEvent())
    }

    if (result.isFailure) {
      trackingManager.trackAction(MenuEntitlementLoginFailedEvent())
    }

    // Returns true even when login failed, so the URL still counts as handled.
    return true
  }

  private suspend fun handleEntitlementLogout(actionUri: Uri): Boolean {
    val successUrl = actionUri.getQueryParameter(QUERY_KEY_SUCCESS_URL)
    // With a valid token the user is logged out. If logout throws, the method returns early,
    // without the kiosk reset or the success URL. Without a valid token the login UI is shown, and
    // the finally block handles the success URL whether or not showLogin throws.
    if (entitlementManager.hasValidToken()) {
      val success = runCatching { entitlementManager.logout(mainActivity) }.isSuccess
      if (!success) return true
      kioskManager.reset()
      handleSuccessUrl(successUrl)
    } else {
      try {
        entitlementManager.showLogin(mainActivity)
      } catch (e: Exception) {
        logger.warn(e) { "Login failed: ${e.message}" }
      } finally {
        handleSuccessUrl(successUrl)
      }
    }

    return true
  }

  private suspend fun handleSuccessUrl(successUrl: String?) {
    // When auto-login is on and a logout update is required, the user is sent to the login screen
    // in APP_START_LOGIN mode and successUrl is ignored. Otherwise a non-blank successUrl is
    // passed on.
    val logoutUpdateRequired = kioskConfigurationManager.isLogoutUpdateRequired()
    val autoLoginEnabled = kioskConfigurationManager.isAutoLoginEnabled()
    if (autoLoginEnabled && logoutUpdateRequired) {
      DeepLinkNavigator.navigate(
        navController = navController,
        lifecycleOwner = mainActivity,
        directions = NavigationDirections.actionEntitlementLoginFragment(
          loginMode = LoginMode.APP_START_LOGIN
        )
      )
    } else if (!successUrl.isNullOrBlank()) {
      actionUrlManager.handleActionUrl(ActionUrl(successUrl.toUri(), emptyMap()))
    }
  }

  private fun handleStateChange(reason: EntitlementManager.LoginStateChange?) {
  }

  private suspend fun handleOAuthEntitlementLogin(actionUrl: ActionUrl): Boolean {

    // handleActionUrl matches against InternalUrlPatterns directly, not against
    // supportedActionUrls, so the configuration is checked again here.
    if (!kioskConfigurationManager.isEntitlementLoginEnabled() || !kioskConfigurationManager.isOauthLoginEnabled) {
      return false
    }

    val result = runCatching {
      // Failures are caught and logged below; they are not rethrown.
      entitlementManager.loginWithUi(mainActivity)
    }

    val successUrl = actionUrl.uri.getQueryParameter(QUERY_KEY_SUCCESS_URL)

    // Only null is excluded here, so a blank success_url is still passed on as an action URL.
    if (result.isSuccess && successUrl != null) {
      logger.debug {
        "OAuth login, a success url was found"
      }

      // Perform callback
      actionUrlManager.handleActionUrl(ActionUrl(successUrl.toUri(), emptyMap()))
    }

    result.exceptionOrNull()?.let {
      logger.error(it) {
        "OAuth login failed"
      }
    }
    // Returns true whatever the login result, so the URL counts as handled.
    return true
  }
}
