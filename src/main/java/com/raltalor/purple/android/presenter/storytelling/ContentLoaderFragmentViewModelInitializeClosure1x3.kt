/*
 * Supplies error text from the exception message; a null message prints as null.
 */
package com.raltalor.purple.android.presenter.storytelling

internal class ContentLoaderFragmentViewModelInitializeClosure1x3(private val exception: Exception) : () -> String {
    override fun invoke() = "Error: ${exception.message}"
}
