/*
 * Suspend block that parses an action URL string and passes it to the action URL manager. If the
 * manager handles it, the URL is tracked through the fragment; otherwise a warning is logged.
 */
package com.raltalor.purple.android.presenter.storytelling

import android.net.Uri

import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.ActionUrlManager

import kotlinx.coroutines.CoroutineScope

internal class IssuePagerFragmentOnStorytellingActionClosure3(
    private val manager: ActionUrlManager,
    private val actionUrl: String,
    private val fragment: IssuePagerFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val uri = Uri.parse(actionUrl)
        val url = ActionUrl(uri)
        // Only a true result counts as handled. Tracking receives the original string, not the
        // parsed URI.
        val handled = manager.handleActionUrl(url)
        if (handled) {
            fragment.trackActionUrl(actionUrl)
        } else {
            IssuePagerFragment.logger.warn { "Action url was not handled: $actionUrl" }
        }
    }
}
