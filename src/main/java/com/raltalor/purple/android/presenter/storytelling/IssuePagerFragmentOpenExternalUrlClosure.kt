/*
 * Builds, only when invoked, a log message for a URL that no activity could open, using the
 * exception's message.
 */
package com.raltalor.purple.android.presenter.storytelling

import android.content.ActivityNotFoundException

internal class IssuePagerFragmentOpenExternalUrlClosure(
    private val e: ActivityNotFoundException
) : () -> Any {
    override fun invoke(): Any = "Could not open url externally: ${e.message}"
}
