package com.raltalor.purple.android.actionurls

import androidx.annotation.Keep
import java.util.regex.Pattern
import kotlinx.coroutines.flow.Flow

/**
 * The [ActionUrlManager] is responsible for handling/delegating [actionUrls][ActionUrl].
 * It does so by forwarding them to all [ActionUrlHandler] which are added to this manager.
 * The first [ActionUrlHandler] to return `true` is assumed to have consumed it.
 */
@Keep
interface ActionUrlManager {
    /**
     * The [ActionUrl] deep link scheme to be used by applications.
     */
    val deepLinkScheme: String

    /**
     * Adds a specific [ActionUrlHandler] to the manager.
     *
     * @param actionUrlHandler The [ActionUrlHandler] that should be added.
     */
    fun addActionUrlHandler(actionUrlHandler: ActionUrlHandler)

    /**
     * Handles an [ActionUrl] asynchronously.
     *
     * @param actionUrl The [ActionUrl] that should be asynchronously handled.
     * @return `true` when this [ActionUrl] could be dispatched, `false` otherwise.
     */
    fun handleActionUrlAsync(actionUrl: ActionUrl): Boolean

    /**
     * Handles an [ActionUrl].
     *
     * @param actionUrl The [ActionUrl] that should be handled.
     * @return `true` when this [ActionUrl] could be dispatched, `false` otherwise.
     */
    suspend fun handleActionUrl(actionUrl: ActionUrl): Boolean

    /**
     * A flow that is triggered whenever the supported action urls change.
     */
    @get:Keep
    val supportedActionUrlsFlow: Flow<List<Pattern>>

    /**
     * Gets the badge count for a specific target URL.
     *
     * @param targetUrl The target URL for which the count should be returned.
     * @return The badge count for the specified target.
     */
    fun getBadgeCountForTargetUrl(targetUrl: String): Flow<Int>?

    /** Removes a specific [ActionUrlHandler] from the manager.
     *
     * @param actionUrlHandler The [ActionUrlHandler] that should be removed.
     */
    fun removeActionUrlHandler(actionUrlHandler: ActionUrlHandler)
}
