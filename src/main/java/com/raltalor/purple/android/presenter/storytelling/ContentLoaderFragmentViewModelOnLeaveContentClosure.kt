/*
 * Supplies serialization-failure text from the exception message; a null message prints as null.
 */
package com.raltalor.purple.android.presenter.storytelling

internal class ContentLoaderFragmentViewModelOnLeaveContentClosure(private val exception: Exception) : () -> String {
    override fun invoke() = "Could not serialize state: ${exception.message}"
}
