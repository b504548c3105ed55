/*
 * Turns in-app action URLs into navigation inside the main activity: opening issues by id, alias
 * or external id, dynamic resources, settings, info, login, the start page and a configured
 * onboarding URL. The handler registers with the action URL manager only while the activity is
 * started, and publishes the URL patterns it accepts as a state flow that is rebuilt when the
 * kiosk configuration changes. Issue lookups try a primary source, then a secondary one, behind a
 * delayed progress latch. A found issue is opened through the activity. A missing issue is
 * reported to tracking, and the user is sent home or to a fallback URL.
 */
package com.raltalor.purple.android

import androidx.navigation.ActionOnlyNavDirections
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.ActionUrlHandler
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.actionurls.DynamicResourcesActionUrlParser
import com.raltalor.purple.android.commons.utils.ActivityUtils
import com.raltalor.purple.android.commons.utils.ProgressTimeLatch
import com.raltalor.purple.android.config.AppConfigProvider
import com.raltalor.purple.android.entitlement.LoginMode
import com.raltalor.purple.android.kiosk.IssueCleanupManager
import com.raltalor.purple.android.kiosk.OpenContentParams
import com.raltalor.purple.android.tracking.TrackingManager
import com.raltalor.purple.android.ui.web.DisplayMode
import util.DispatcherProvider
import app.analytics.events.ContentOpenFailedEvent
import content.storage.DownloadableIssueService
import app.stage.factory.KioskConfigurationManager
import mu.KLogging
import app.catalog.model.BundleSourceExtended
import app.catalog.model.Issue
import app.navigation.DialogStrings
import app.navigation.NavigationDirections
import app.deeplink.InternalUrlPatterns
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * An action URL handler bound to one activity instance, which it uses for navigation, string
 * lookup, fragment management and opening content.
 */
class NavigationActionUrlHandler(
    private val mainActivity: MainActivity,
    private val actionUrlManager: ActionUrlManager,
    private val configurationManager: AppConfigProvider,
    private val kioskConfigurationManager: KioskConfigurationManager,
    private val downloadableIssueService: DownloadableIssueService,
    private val trackingManager: TrackingManager,
    private val issueCleanupManager: IssueCleanupManager,
    private val dispatcherProvider: DispatcherProvider
) : ActionUrlHandler {

    /**
     * Read lazily, so the activity's nav controller is fetched on first navigation rather than
     * during construction.
     */
    private val navController by lazy { mainActivity.navController }

    init {
        // Keeps this handler in the manager's list only between onStart and onStop, so URLs reach
        // it only while the activity is started.
        mainActivity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                actionUrlManager.addActionUrlHandler(this@NavigationActionUrlHandler)
            }

            override fun onStop(owner: LifecycleOwner) {
                actionUrlManager.removeActionUrlHandler(this@NavigationActionUrlHandler)
            }
        })
        // drop(1) skips the flow's first emission, so only later configuration changes rebuild the
        // pattern list; the collector is tied to the activity's lifecycle scope.
        mainActivity.lifecycleScope.launch {
            // refresh the supported patterns whenever the kiosk configuration changes
            kioskConfigurationManager.configurationFlow
                .drop(1)
                .collect { supportedActionUrls.value = createSupportedActionUrlPatterns() }
        }
    }

    override suspend fun handleActionUrl(actionUrl: ActionUrl): Boolean {
        // Handling runs on the default dispatcher; the Boolean result is whatever the block built
        // from the action URL and this handler returns.
        return withContext(dispatcherProvider.default, NavigationActionUrlHandlerHandleActionUrlClosure2(actionUrl, this))
    }

    /**
     * Seeded at construction with the patterns for the configuration at that time, then replaced
     * wholesale by the collector in init.
     */
    override val supportedActionUrls: MutableStateFlow<List<Pattern>> =
        MutableStateFlow(createSupportedActionUrlPatterns())

    /**
     * Builds seven fixed patterns in this order, and appends the login pattern as an eighth only
     * when entitlement is enabled, so login URLs stay unclaimed otherwise.
     */
    internal fun createSupportedActionUrlPatterns(): List<Pattern> {
        return mutableListOf(
            InternalUrlPatterns.onboardingAppStartOpen,
            InternalUrlPatterns.appResourceDynamic,
            InternalUrlPatterns.settingsOpen,
            InternalUrlPatterns.infoOpen,
            InternalUrlPatterns.issueByExternalIdOpen,
            InternalUrlPatterns.issueByIdOpen,
            InternalUrlPatterns.homeOpen
        ).apply {
            if (kioskConfigurationManager.isEntitlementEnabled) {
                add(InternalUrlPatterns.entitlementLoginOpen)
            }
        }
    }

    /**
     * Gets the issue part from the full issue pattern when it matches, otherwise from the caller's
     * matcher; aliases, plain ids and the "current" keyword are then handled differently.
     */
    internal suspend fun handleOpenIssue(actionUri: Uri, openIssueMatcher: Matcher): Boolean {
        val issueMatcher = InternalUrlPatterns.issuePattern.matcher(actionUri.toString())
        val idOrAlias: String?
        val deeplink: Uri?
        if (issueMatcher.matches()) {
            // full issue url with an id, an alias or "current" (which may be empty)
            idOrAlias = issueMatcher.group(1)
            // A URL matching the full issue pattern is always kept as the deeplink passed on to
            // the opened content.
            deeplink = actionUri
        } else {
            // plain open url, the issue part comes from the handler's own matcher
            idOrAlias = openIssueMatcher.group(1)
            // only keep the uri as deeplink if it carries a fragment
            deeplink = if (actionUri.fragment.isNullOrBlank()) null else actionUri
        }
        // A null id is matched as an empty string, so the alias matcher never receives null.
        val aliasMatcher = InternalUrlPatterns.aliasPattern.matcher(idOrAlias ?: "")
        if (aliasMatcher.matches()) {
            // Percent-escapes in the alias are decoded first, e.g. "spring%20edition" becomes
            // "spring edition".
            val alias = Uri.decode(aliasMatcher.group(1))
            openIssueByAlias(alias, deeplink)
            // Reports true even when the alias lookup fails, because the fallback navigation has
            // already happened inside openIssueByAlias.
            return true
        } else if (idOrAlias != "current") {
            // The id path receives the raw action URI, not the fragment-filtered deeplink.
            return openIssueById(idOrAlias!!, actionUri)
        }
        return false
    }

    internal suspend fun handleOpenIssueByExternalId(actionUri: Uri, matcher: Matcher): Boolean {
        // The captured external id is percent-decoded before lookup, and the method always returns
        // true.
        val externalId = Uri.decode(matcher.group(1))
        openIssueByExternalId(externalId, actionUri)
        return true
    }

    internal fun navigateToStartPage(): Boolean {
        return DeepLinkNavigator.navigate(navController, mainActivity, NavigationDirections.actionGlobalNavDownload())
    }

    private suspend fun openIssueById(idOrCurrent: String, actionUri: Uri?): Boolean {
        val issue = loadIssueWithProgressDialog(
            primary = {
                downloadableIssueService.findIssuesByIds(listOf(idOrCurrent)).firstOrNull()
            }, secondary = {
                downloadableIssueService.fetchIssueById(idOrCurrent)
            }
        )
        return if (issue != null) {
            openIssue(issue, actionUri)
            true
        } else {
            // On a miss it logs, records a failed-open event under the bare id, navigates home and
            // returns false.
            logger.debug(NavigationActionUrlHandlerOpenIssueByIdClosure2(idOrCurrent))
            trackIssueView(idOrCurrent)
            navigateToHome()
            false
        }
    }

    private suspend fun openIssueByAlias(alias: String, actionUri: Uri?): Boolean {
        val issue = loadIssueWithProgressDialog(
            primary = {
                downloadableIssueService.findIssueByAlias(alias)
            }, secondary = {
                downloadableIssueService.fetchIssueByAlias(alias)
            }
        )
        return if (issue != null) {
            openIssue(issue, actionUri)
            true
        } else {
            logger.debug(NavigationActionUrlHandlerOpenIssueByAliasClosure2(alias))
            // Failed alias opens are tracked with an "alias/" prefix, keeping them distinct from
            // plain ids in the event.
            trackIssueView("alias/$alias")
            navigateToHome()
            false
        }
    }

    private suspend fun openIssueByExternalId(externalId: String, actionUri: Uri?): Boolean {
        val issue = loadIssueWithProgressDialog(
            primary = {
                downloadableIssueService.findIssueByExternalId(externalId)
            }, secondary = {
                downloadableIssueService.fetchIssueByExternalId(externalId)
            }
        )
        // A missing issue still returns true, since a fallback destination is always chosen below.
        if (issue == null) {
            logger.debug(NavigationActionUrlHandlerOpenIssueByExternalIdClosure2(externalId))
            trackIssueView("external_id/$externalId")

            // With no fallback_url query parameter, or a blank one, the user goes to the start
            // page.
            val fallbackUrl = actionUri?.getQueryParameter("fallback_url")
            if (null == fallbackUrl || fallbackUrl.isBlank()) {
                navigateToHome()
            } else {
                val target = actionUri?.getQueryParameter("target")
                // target=_blank hands the fallback URL to an external app in a new task; any other
                // target opens it in the in-app web view, with controls and external opening
                // turned off.
                when {
                    "_blank" == target -> ActivityUtils.openExternalUrl(
                        mainActivity,
                        fallbackUrl,
                        Intent.FLAG_ACTIVITY_NEW_TASK
                    )

                    else -> {
                        val direction = NavigationDirections.actionNavWeb(
                            url = fallbackUrl,
                            title = "",
                            showTitleBar = true,
                            showAppLogo = false,
                            showStatusBar = true,
                            showControls = true,
                            allowOpenExternal = false,
                            disableAppMenu = true
                        )
                        DeepLinkNavigator.navigate(navController, mainActivity, direction)
                    }
                }
            }
            return true
        }
        openIssue(issue, actionUri)
        return true
    }

    private suspend fun openIssue(
        baseIssue: Issue,
        actionUri: Uri?
    ): Boolean {
        // if the issue is unavailable and prohibits opening -> show the error page instead
        val unavailable = baseIssue is BundleSourceExtended && baseIssue.isUnavailable()
        // The unavailable flag is only true for BundleSourceExtended, so other issues never reach
        // the error page; an unavailable bundle opens only if it is marked as openable when
        // unavailable.
        if (unavailable && (baseIssue !is BundleSourceExtended || !baseIssue.isOpenableWhenUnavailable())) {
            navigateToErrorPage()
            return false
        }

        // The action URI, if any, is parsed so the content screen receives the deeplink parameters
        // along with the issue.
        val parsedActionUri = actionUri?.let { KioskUriParser.parse(it) }
        val params = OpenContentParams(
            baseIssue.id,
            baseIssue.title,
            baseIssue.isPreview,
            parsedActionUri,
            OpenContentParams.TrackingConfig("ISSUE")
        )

        // The issue is removed from cleanup tracking before it is opened.
        issueCleanupManager.forgetIssue(baseIssue.id)
        mainActivity.openContent(params)
        return true
    }

    internal fun navigateToDynamicResource(actionUrl: ActionUrl, actionUri: Uri): Boolean {
        val (path, title, displayMode, isTitleBar, isAppLogo, isControls, isStatusBar) =
            DynamicResourcesActionUrlParser.parse(actionUrl)

        val builder = Uri.Builder()
            .scheme("resource")
            .authority("dynamic")
            .encodedPath(Uri.encode(path, "/"))
            .encodedQuery(actionUri.encodedQuery)
            .encodedFragment(actionUri.encodedFragment)

        val dynamicResourceUrl = builder.build().toString()

        // The source page is the URL from the action's source when present, otherwise the action
        // URI itself.
        val localResourceActionUrlParam = actionUrl.source
        val sourcePageUrl = localResourceActionUrlParam?.uri ?: actionUri
        val sourcePageUrlString = sourcePageUrl.toString()

        // Both display modes pass the same seven arguments; MODAL adds two more positional
        // arguments, false and true.
        val direction = when (displayMode) {
            DisplayMode.EMBEDDED -> {
                NavigationDirections.actionNavWeb(dynamicResourceUrl, sourcePageUrlString, title, isTitleBar, isAppLogo, isStatusBar, isControls)
            }

            DisplayMode.MODAL -> {
                NavigationDirections.actionNavWeb(dynamicResourceUrl, sourcePageUrlString, title, isTitleBar, isAppLogo, isStatusBar, isControls, false, true)
            }
        }

        return DeepLinkNavigator.navigate(navController, mainActivity, direction)
    }

    private fun navigateToHome() {
        DeepLinkNavigator.navigate(navController, mainActivity, NavigationDirections.actionGlobalNavDownload())
    }

    /**
     * The error page is the content-error URL from string resources, shown in the web view.
     */
    private fun navigateToErrorPage() {
        DeepLinkNavigator.navigate(navController, mainActivity, NavigationDirections.actionNavWeb(mainActivity.getString(DialogStrings.contentErrorUrl)))
    }

    /**
     * Returns false without navigating when entitlement is disabled, matching the pattern list,
     * which omits login in that case.
     */
    internal fun navigateToLogin(): Boolean {
        return if (kioskConfigurationManager.isEntitlementEnabled) {
            DeepLinkNavigator.navigate(navController, mainActivity, NavigationDirections.actionEntitlementLoginFragment(LoginMode.MANUAL_LOGIN))
        } else false
    }

    /**
     * Needs both the custom-URL flag and a non-blank custom URL; otherwise nothing is navigated
     * and false is returned.
     */
    internal fun navigateToConfiguredUrl(): Boolean {
        val shouldLoadUrl = configurationManager.shouldLoadCustomUrl()
        if (shouldLoadUrl && !configurationManager.customUrl().isBlank()) {
            val direction = NavigationDirections.actionGlobalNavOnboarding(true)
            return DeepLinkNavigator.navigate(navController, mainActivity, direction)
        }
        return false
    }

    internal fun navigateToSettings(): Boolean {
        return DeepLinkNavigator.navigate(navController, mainActivity, NavigationDirections.actionSettingsFragmentSelf())
    }

    internal fun navigateToInfo(): Boolean {
        return DeepLinkNavigator.navigate(navController, mainActivity, ActionOnlyNavDirections(R.id.navigateToAbout))
    }

    /**
     * Shows the latch before running the block and hides it in finally, so an exception or
     * cancellation inside the block still clears the progress.
     */
    private suspend fun <T> withProgressDialog(block: suspend (progress: ProgressTimeLatch) -> T): T =
        createDelayProgress().run {
            setRefreshing(true)
            try {
                block(this)
            } finally {
                setRefreshing(false)
            }
        }

    /**
     * Loads the issue via the primary lambda or, if that fails with an exception,
     * via the secondary lambda.
     * Additionally shows a progress dialog while the data is retrieved.
     */
    private suspend fun loadIssueWithProgressDialog(
        primary: suspend () -> Issue?,
        secondary: suspend () -> Issue?
    ): Issue? {
        // The secondary source is tried only when the primary throws; a primary result of null is
        // returned as is. When both throw, the second error is logged as a warning and null is
        // returned.
        return withProgressDialog {
            runCatching {
                primary()
            }.getOrElse {
                runCatching {
                    secondary()
                }.getOrElse { error ->
                    logger.warn(error, NavigationActionUrlHandlerLoadIssueWithProgressDialogClosure2x2x2x1(error))
                    null
                }
            }
        }
    }

    /**
     * Every failed open, whatever its lookup key, is reported as a ContentOpenFailedEvent carrying
     * that key string.
     */
    private fun trackIssueView(issueId: String) {
        trackingManager.trackAction(ContentOpenFailedEvent(issueId))
    }

    /**
     * Each call defaults to a fresh random tag, so latches created by separate lookups never share
     * a tag in the activity's fragment manager.
     */
    private suspend fun createDelayProgress(tag: String = UUID.randomUUID().toString()) = withContext(dispatcherProvider.default) {
        val fragmentManager = mainActivity.supportFragmentManager
        return@withContext ProgressTimeLatch(400L, 0L, NavigationActionUrlHandlerCreateDelayProgressClosure2x1(fragmentManager, tag))
    }

    /**
     * Supplies the logger used for the debug and warning messages above.
     */
    companion object : KLogging()
}
