package com.raltalor.purple.android.menu

/**
 * Finds the entry of the menu whose target URL matches the given one, ignoring case.
 */
internal class PurpleAppMenuManagerLaunchActiveAppMenuEntryFlowClosure : suspend (AppMenu, String?) -> AppMenuEntry? {
    override suspend fun invoke(
        appMenu: AppMenu,
        targetUrl: String?
    ): AppMenuEntry? {
        // With duplicate URLs the first entry wins; a null targetUrl never matches a non-null url.
        return appMenu.entries.firstOrNull { appMenuEntry ->
            appMenuEntry.url.equals(targetUrl, ignoreCase = true)
        }
    }
}
