/*
 * Suspends a caller until an action URL matching one pattern arrives, then hands that URL back
 * through the continuation.
 */
package com.raltalor.purple.android.entitlement

import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.ActionUrlHandler
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.regex.Pattern
import kotlin.coroutines.resume

class ActionUrlWaiter internal constructor(
    private val pattern: Pattern,
    private val manager: PurpleEntitlementManager,
    private val continuation: CancellableContinuation<ActionUrl>,
) : ActionUrlHandler {

    override val supportedActionUrls: MutableStateFlow<List<Pattern>> =
        MutableStateFlow(listOf(pattern))

    override suspend fun handleActionUrl(actionUrl: ActionUrl): Boolean {
        val url = actionUrl.uri.toString()

        // matches() needs the whole URI string to fit the pattern; a match on only part of it
        // returns false.
        return if (pattern.matcher(url).matches()) {
            // Unregistering before resuming keeps later matching URLs from reaching this one-shot
            // waiter.
            manager.actionUrlManager.removeActionUrlHandler(this)
            continuation.resume(actionUrl)
            true
        } else {
            false
        }
    }
}
