/*
 * Builds, only when invoked, a generic error log message from the throwable's message.
 */
package com.raltalor.purple.android.presenter.storytelling

internal class IssuePagerFragmentShowErrorClosure(
    private val throwable: Throwable
) : () -> Any {
    override fun invoke(): Any = "Error: ${throwable.message}"
}
