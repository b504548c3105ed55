/*
 * Builds, only when invoked, a log message for a soft-bookmark that failed to deserialize, with
 * the IOException's message.
 */
package com.raltalor.purple.android.presenter.storytelling

import java.io.IOException

internal class IssuePagerFragmentSetIssueClosure(
    private val e: IOException
) : () -> Any {
    override fun invoke(): Any = "Could not deserialize soft-bookmark: ${e.message}"
}
