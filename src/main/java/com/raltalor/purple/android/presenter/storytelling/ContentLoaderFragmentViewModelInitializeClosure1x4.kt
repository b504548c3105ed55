/*
 * Supplies a message naming the model's issueId, read when invoked rather than at construction.
 */
package com.raltalor.purple.android.presenter.storytelling

internal class ContentLoaderFragmentViewModelInitializeClosure1x4(private val model: ContentLoaderFragmentViewModel) :
    () -> String {
    override fun invoke() = "Content not available: ${model.issueId}"
}
