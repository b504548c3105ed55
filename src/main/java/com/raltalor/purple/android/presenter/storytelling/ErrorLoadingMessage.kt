/*
 * Builds the load-error text that the failure handler passes to logger.error.
 */
package com.raltalor.purple.android.presenter.storytelling

internal class ErrorLoadingMessage(private val throwable: Throwable) : () -> String {
    override fun invoke() = "Error loading: ${throwable.message}"
}
