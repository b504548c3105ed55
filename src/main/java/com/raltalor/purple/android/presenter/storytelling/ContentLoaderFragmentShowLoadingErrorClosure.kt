/*
 * Callable producing a message string that embeds the given load error's text form.
 */
package com.raltalor.purple.android.presenter.storytelling

internal class ContentLoaderFragmentShowLoadingErrorClosure(private val error: ContentLoaderFragmentViewModel.LoadState.Error) :
    () -> Any {
    override fun invoke() = "Error loading content: $error"
}
