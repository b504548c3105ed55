/*
 * Routes an action URL to one NavigationActionUrlHandler method by testing the URI's string form
 * against internal patterns in a fixed order. It runs as a suspending callback that takes a
 * coroutine scope, and returns the chosen method's Boolean, or false when no pattern matches.
 */
package com.raltalor.purple.android

import com.raltalor.purple.android.actionurls.ActionUrl
import app.deeplink.InternalUrlPatterns
import kotlinx.coroutines.CoroutineScope

// Dispatches the action URL to the handler of the first matching internal pattern.
internal class NavigationActionUrlHandlerHandleActionUrlClosure2(
    private val actionUrl: ActionUrl,
    private val handler: NavigationActionUrlHandler
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val uri = actionUrl.uri
        val url = uri.toString()
        // Both issue matchers are built before the when so that a matching branch can hand its
        // Matcher, already run through matches(), to the handler, which can then read its groups.
        val urlDeepDynamicPattern =
            InternalUrlPatterns.issueByExternalIdOpen.matcher(url)
        val urlExternalIssuePattern =
            InternalUrlPatterns.issueByIdOpen.matcher(url)

        // The first true branch wins, so the order decides overlaps: a URL matching both
        // issueByExternalIdOpen and issueByIdOpen goes to handleOpenIssueByExternalId.
        return when {
            InternalUrlPatterns.onboardingAppStartOpen.matcher(url).matches() -> {
                handler.navigateToConfiguredUrl()
            }
            InternalUrlPatterns.appResourceDynamic.matcher(url).matches() -> {
                handler.navigateToDynamicResource(actionUrl, uri)
            }
            InternalUrlPatterns.settingsOpen.matcher(url).matches() -> {
                handler.navigateToSettings()
            }
            InternalUrlPatterns.infoOpen.matcher(url).matches() -> {
                handler.navigateToInfo()
            }
            urlDeepDynamicPattern.matches() -> {
                handler.handleOpenIssueByExternalId(uri, urlDeepDynamicPattern)
            }
            urlExternalIssuePattern.matches() -> {
                handler.handleOpenIssue(uri, urlExternalIssuePattern)
            }
            InternalUrlPatterns.entitlementLoginOpen.matcher(url).matches() -> {
                handler.navigateToLogin()
            }
            InternalUrlPatterns.homeOpen.matcher(url).matches() -> {
                handler.navigateToStartPage()
            }
            else -> {
                // Reached when none of the eight patterns fully matches the URL.
                false
            }
        }
    }
}
