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
        val urlDeepDynamicPattern =
            InternalUrlPatterns.DYNAMIC_URL_DEEP_PATTERN.matcher(url)
        val urlExternalIssuePattern =
            InternalUrlPatterns.EXTERNAL_ISSUE_PATTERN.matcher(url)

        return when {
            InternalUrlPatterns.CONFIGURED_URL_PATTERN.matcher(url).matches() -> {
                handler.dispatchNavigateToConfiguredUrl()
            }
            InternalUrlPatterns.DYNAMIC_URL_OPEN_PATTERN.matcher(url).matches() -> {
                handler.dispatchNavigateToDynamicResource(actionUrl, uri)
            }
            InternalUrlPatterns.SETTINGS_PATTERN.matcher(url).matches() -> {
                handler.dispatchNavigateToSettings()
            }
            urlDeepDynamicPattern.matches() -> {
                handler.dispatchHandleOpenIssueByExternalId(uri, urlDeepDynamicPattern)
            }
            urlExternalIssuePattern.matches() -> {
                handler.dispatchHandleOpenIssue(uri, urlExternalIssuePattern)
            }
            InternalUrlPatterns.LOGIN_PATTERN.matcher(url).matches() -> {
                handler.dispatchNavigateToLogin()
            }
            InternalUrlPatterns.STARTPAGE_PATTERN.matcher(url).matches() -> {
                handler.dispatchNavigateToStartPage()
            }
            else -> {
                false
            }
        }
    }
}
