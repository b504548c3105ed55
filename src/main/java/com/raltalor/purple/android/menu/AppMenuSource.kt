package com.raltalor.purple.android.menu

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Interface for a source of menu entries and menu badges.
 */
interface AppMenuSource {
    val activeEntryFlow: StateFlow<AppMenuEntry?>

    val entriesFlow: StateFlow<AppMenu?>

    fun setActiveTargetUrl(targetUrl: String)

    /**
     * May return null instead of a flow, so callers must handle the missing case.
     */
    fun getBadgeCountForTargetUrl(targetUrl: String): Flow<Int>?
}
