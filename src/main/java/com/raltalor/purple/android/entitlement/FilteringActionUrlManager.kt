/*
 * Delegates every member to the wrapped manager except url handling, which swallows purple, pkapp
 * and pkitem scheme urls unless they match one of three entitlement patterns.
 */
package com.raltalor.purple.android.entitlement

import mu.KLogging
import app.deeplink.InternalUrlPatterns
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.ActionUrlManager

/**
 * A manager responsible for filtering out action urls before passing them on to the wrapped
 * [ActionUrlManager].
 */
class FilteringActionUrlManager(private val actionUrlManager: ActionUrlManager) :
  ActionUrlManager by actionUrlManager {

  override suspend fun handleActionUrl(actionUrl: ActionUrl): Boolean {
    val url = actionUrl.uri.toString()
    val matchesEntitlementLoginPerform =
      InternalUrlPatterns.entitlementLoginPerform.matcher(url).matches()
    val matchesEntitlementLogoutPerform =
      InternalUrlPatterns.entitlementLogoutPerform.matcher(url).matches()
    val matchesEntitlementLoginOauthStart =
      InternalUrlPatterns.entitlementLoginOauthStart.matcher(url).matches()
    // A null scheme becomes empty, which is not in the list, so scheme-less urls are never
    // filtered.
    val isOldUrl = listOf("purple", "pkapp", "pkitem").contains(actionUrl.uri.scheme ?: "")
    val isFilteredPath =
      !matchesEntitlementLoginPerform &&
        !matchesEntitlementLogoutPerform &&
        !matchesEntitlementLoginOauthStart
    // Example: a pkapp url matching the logout pattern still reaches the wrapped manager; any
    // other pkapp url returns true, reported as handled.
    if (isOldUrl && isFilteredPath) {
      logger.debug { "Filtered action url $url" }
      return true
    }
    return actionUrlManager.handleActionUrl(actionUrl)
  }

  companion object : KLogging()
}
