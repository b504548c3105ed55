package com.raltalor.purple.android.actionurls

import androidx.annotation.Keep
import java.util.regex.Pattern
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Marks a component that is able to handle [actionUrls][ActionUrl].
 *
 * It is up to each type of subscriber to define the allowed string representation of the action
 * urls it can handle, e.g. phone number, e-mail address (mailto) or some custom format.
 * As long as the used format is valid and parsable by [android.net.Uri].
 *
 * A handler for mailto might handle action urls with the `mailto:` scheme.
 *
 * **Important:** Handlers, that on invocation of [handleActionUrl] do consume an action url (execute
 * it) *must* always return true!
 */
@Keep
interface ActionUrlHandler {
    /**
     * If this handler can handleActionUrl this action url, it must return true.
     *
     * @param actionUrl The [ActionUrl] that should be potentially handled.
     * @return `true` when this [ActionUrl] was or will be consumed, `false` otherwise.
     */
    suspend fun handleActionUrl(actionUrl: ActionUrl): Boolean

    /**
     * Return a [Flow] that provides a badge count (amount of items that should be highlighted).
     *
     * For some clients this is a number that indicates an amount of unread items in a view.
     *
     * @param targetUrl The target associated with this badge count.
     * @return Returns the badge count for the specified target or null, if this is not provided by
     * this [ActionUrlHandler].
     */
    fun getBadgeCountForTargetUrl(targetUrl: String): Flow<Int>? = null

    /**
     * A flow of the action url patterns supported by this handler.
     */
    @get:Keep
    val supportedActionUrls: StateFlow<List<Pattern>>
}
