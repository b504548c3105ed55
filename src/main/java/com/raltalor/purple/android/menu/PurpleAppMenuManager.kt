/*
 * Builds the app menu from an XML definition, preferring an `app_menu.xml` file from the resource
 * store and falling back to a bundled raw resource. Each load writes the unfiltered menu into
 * `baseMenuState`. One collector combines that menu with the supported action URL patterns and the
 * user's roles, and writes the result to `filteredMenuState`. A second collector combines the
 * filtered menu with the active target URL and writes the result to `activeEntryState`.
 * Resource-store changes and locale broadcasts each start a new load on `scope`.
 */
package com.raltalor.purple.android.menu

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.commons.bundle.ContentBundleUtils
import com.raltalor.purple.android.commons.bundle.Navigation
import com.raltalor.purple.android.commons.ktx.scopeWithDispatcher
import com.raltalor.purple.android.entitlement.UserManager
import com.raltalor.purple.android.resources.ResourceStore
import app.deeplink.InternalUrlPatterns
import app.deeplink.LinkResolver
import app.deeplink.SchemeNormalizer
import util.DispatcherProvider
import errors.ErrorReporter
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mu.KLogging
import org.simpleframework.xml.Serializer
import app.navigation.MenuResources
import java.util.regex.Pattern

/**
 * Manages the app menu by loading and filtering its entries based on user roles,
 * supported action URLs, and the currently active navigation target.
 *
 * Handles dynamic and default menu sources and publishes two [StateFlow] streams:
 * one for the filtered [AppMenu] and one for the currently active [AppMenuEntry] matching
 * the active target URL. It also listens for resource changes and locale updates
 * to keep the menu state up to date.
 */
class PurpleAppMenuManager(
    private val application: Application,
    private val appResourcesManager: ResourceStore,
    private val actionUrlManager: ActionUrlManager,
    private val userManager: UserManager,
    private val serializer: Serializer,
    private val errorReporter: ErrorReporter,
    private val dispatcherProvider: DispatcherProvider
) : AppMenuSource, ResourceStore.Listener {

    /**
     * Unfiltered menu from the most recent successful load. It starts as an empty `AppMenu` and is
     * the only input the loaders write.
     */
    private val baseMenuState = MutableStateFlow(AppMenu())

    private val filteredMenuState = MutableStateFlow(AppMenu())

    /**
     * Stays null until `setActiveTargetUrl` is first called. Each call replaces the value and
     * triggers a new active-entry computation.
     */
    private val activeTargetUrlState = MutableStateFlow<String?>(null)

    private val activeEntryState = MutableStateFlow<AppMenuEntry?>(null)

    /**
     * Uses a `SupervisorJob`, so a failing coroutine such as one `loadMenu` attempt does not
     * cancel the two long-running collectors launched in the same scope.
     */
    private val scope = SupervisorJob().scopeWithDispatcher(dispatcherProvider.main)

    override val activeEntryFlow: StateFlow<AppMenuEntry?>

    override val entriesFlow: StateFlow<AppMenu>

    /**
     * Both collectors are launched before `loadMenu`, so the loaded menu passes through filtering
     * as soon as `baseMenuState` changes. Until then they work on the initial empty `AppMenu`.
     */
    init {
        appResourcesManager.addListener(this)

        registerLocaleChangeListener()

        launchAppMenuFilteringFlow()

        launchActiveAppMenuEntryFlow()

        loadMenu()

        entriesFlow = filteredMenuState.asStateFlow()

        activeEntryFlow = activeEntryState.asStateFlow()
    }

    /**
     * Reads the bundled menu on the io dispatcher and closes the stream through `use`. If no
     * navigation has type `app_menu`, the menu keeps its header and footer with an empty entry
     * list. Parse exceptions are not caught here and reach `loadMenu`.
     */
    private suspend fun defaultAppMenuEntries(): AppMenu = withContext(dispatcherProvider.io) {
        val fileRes = MenuResources.appMenuRaw
        application.resources.openRawResource(fileRes).use {
            val menuDto = serializer.read(AppMenuDto::class.java, it)
            val navigation = findAppMenuNavigation(menuDto)
            val entries = navigation?.let { nav -> buildMenuEntries(nav) } ?: emptyList()
            return@use AppMenu(menuDto.navigationHeader, entries, menuDto.navigationFooter)
        }
    }

    /**
     * Returns null when the file is absent, is not a regular file, or fails to parse. `loadMenu`
     * reads null as the signal to use the bundled menu. Failures are logged and also reported
     * under the file name.
     */
    private suspend fun dynamicAppMenuEntries(): AppMenu? = withContext(dispatcherProvider.io) {
        try {
            val appMenuConfigFile = appResourcesManager.getFile("app_menu.xml")
            val menuDto = if (appMenuConfigFile != null && appMenuConfigFile.isFile) {
                serializer.read(AppMenuDto::class.java, appMenuConfigFile)
            } else {
                return@withContext null
            }
            val navigation = menuDto?.let { findAppMenuNavigation(it) }
            val entries = navigation?.let { nav -> buildMenuEntries(nav) } ?: emptyList()
            return@withContext AppMenu(menuDto?.navigationHeader, entries, menuDto?.navigationFooter)
        } catch (e: Exception) {
            logger.error(e, PurpleAppMenuManagerDynamicAppMenuEntriesClosure2x1(e))
            errorReporter.reportError(ErrorReporter.ErrorEvent("app_menu.xml", e))
            return@withContext null
        }
    }

    private fun launchActiveAppMenuEntryFlow() {
        // Recomputes whenever either the filtered menu or the target URL changes. Because both
        // sources are `StateFlow`s, the first combined value appears as soon as the flow is
        // collected.
        filteredMenuState.combine(activeTargetUrlState, PurpleAppMenuManagerLaunchActiveAppMenuEntryFlowClosure())
            .onEach { activeEntryState.value = it }
            .catch(PurpleAppMenuManagerLaunchActiveAppMenuEntryFlowClosure3())
            .launchIn(scope)
    }

    private fun launchAppMenuFilteringFlow() {
        val supportedActionUrlsFlow = actionUrlManager.supportedActionUrlsFlow
        val rolesFlow = userManager.roles
        // Keeps an entry only if the roles grant its access and its URL, with null treated as
        // empty, fully matches at least one supported pattern. An empty pattern list therefore
        // removes every entry. `copy` keeps the header and footer.
        combine(baseMenuState, supportedActionUrlsFlow, rolesFlow) { menu: AppMenu, patterns: List<Pattern>, roles: List<String> ->
            menu.copy(entries = menu.entries.filter { isAccessible(roles, it.access) }.filter { entry ->
                patterns.any { pattern ->
                    pattern.matcher(entry.url.orEmpty()).matches()
                }
            })
        }
            .onEach { filteredMenuState.value = it }
            .catch(PurpleAppMenuManagerLaunchAppMenuFilteringFlowClosure3())
            .launchIn(scope)
    }

    private fun loadMenu() {
        scope.launch {
            try {
                // The dynamic menu wins whenever it parses. The bundled one is read only after a
                // null result.
                val menu = dynamicAppMenuEntries() ?: defaultAppMenuEntries()
                baseMenuState.value = menu
            } catch (e: Exception) {
                // On failure `baseMenuState` is left unchanged, so the previously loaded menu
                // stays published.
                logger.error(e, PurpleAppMenuManagerLoadMenuClosure1x1(e))
            }
        }
    }

    override fun setActiveTargetUrl(targetUrl: String) {
        activeTargetUrlState.value = targetUrl
    }

    override fun getBadgeCountForTargetUrl(targetUrl: String) = actionUrlManager.getBadgeCountForTargetUrl(targetUrl)

    /**
     * A notification with `changed == false` does not reload.
     */
    override fun onChanged(changed: Boolean) {
        if (changed) {
            loadMenu()
        }
    }

    override fun onError(e: Exception) {
        // ignore
    }

    /**
     * Checks the access forms in a fixed order: blank, `hasRole` (all roles required),
     * `hasAnyRole` (one role is enough), `permitAll`, then a plain comma list (one role is
     * enough). For example, roles `[admin]` with `hasRole('admin, editor')` give false, while
     * `hasAnyRole('admin, editor')` gives true. Each pattern must match the entire string.
     */
    fun isAccessible(roles: List<String>, access: String?): Boolean {
        if (access.isNullOrBlank()) {
            return true
        }
        var accessMatcher = hasRolePattern.matcher(access)
        if (accessMatcher.matches()) {
            return roles.matchesRoles(accessMatcher.group(1), matchAny = false)
        }
        accessMatcher = hasAnyRolePattern.matcher(access)
        if (accessMatcher.matches()) {
            return roles.matchesRoles(accessMatcher.group(1), matchAny = true)
        }
        accessMatcher = permitAllPattern.matcher(access)
        if (accessMatcher.matches()) {
            return true
        }
        return roles.matchesRoles(access, matchAny = true)
    }

    // matchAny: one listed role is enough; otherwise every listed role is required
    private fun List<String>.matchesRoles(roles: String?, matchAny: Boolean): Boolean {
        // Items are trimmed, so `"a, b"` becomes `["a", "b"]`. A null list becomes a single empty
        // string, which matches only if the roles themselves contain an empty string.
        val splitRoles = (roles ?: "").split(',').map { it.trim() }
        for (role in splitRoles) {
            val containsRole = this.contains(role)
            if (containsRole && matchAny) {
                return true
            } else if (!containsRole && !matchAny) {
                return false
            }
        }
        // Reached only when the loop never returned early. In any-mode no listed role was found,
        // so the result is false. In all-mode every listed role was present, so the result is
        // true.
        return !matchAny
    }

    private fun registerLocaleChangeListener() {
        // Registered on the application context. Each `ACTION_LOCALE_CHANGED` broadcast reloads
        // the whole menu, so titles are re-read through `getLocalizedText`.
        application.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                logger.debug(PurpleAppMenuManagerRegisterLocaleChangeListenerOnReceiveClosure1x1)
                loadMenu()
            }
        }, IntentFilter(Intent.ACTION_LOCALE_CHANGED))
    }

    private fun findAppMenuNavigation(menuDTO: AppMenuDto): Navigation? {
        // Takes the first navigation whose type is `app_menu`, and null when none matches.
        return menuDTO.navigation.find { it.type == "app_menu" }
    }

    private fun buildMenuEntries(navigation: Navigation): List<AppMenuEntry> {
        // Each node's target URL is first scheme-normalized and then resolved. The resolved value
        // is what the filtering and settings checks match against.
        val entries = navigation.navigationNodes.map { node ->
            val href: String = node.targetUrl
            val normalizedHref = SchemeNormalizer.normalizeScheme(href)
            val url = LinkResolver.resolve(normalizedHref)
            val title = ContentBundleUtils.getLocalizedText(node.titles)
            val access = node.access
            val iconUrl = node.iconUrl
            val activeIconUrl = node.activeIconUrl
            AppMenuEntry.Item(title, url, access, iconUrl, activeIconUrl)
        }
        // the configured order is kept as soon as one entry matches the internal settings pattern
        return if (!entries.any { InternalUrlPatterns.settingsOpen.matcher(it.url.orEmpty()).matches() }) {
            entries.sortedWith(AppMenuEntry.EntryOrder)
        } else {
            entries
        }
    }

    internal companion object : KLogging() {

        private val permitAllPattern = Pattern.compile("permitAll")

        /**
         * Group 1 lazily captures the text between the single quotes, which `matchesRoles` then
         * splits on commas.
         */
        private val hasRolePattern = Pattern.compile("hasRole+\\('(.*?)'\\)")

        private val hasAnyRolePattern = Pattern.compile("hasAnyRole+\\('(.*?)'\\)")
    }
}
