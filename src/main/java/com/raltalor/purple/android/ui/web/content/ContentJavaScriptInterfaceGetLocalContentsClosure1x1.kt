/*
 * Works as a suspend function value over a coroutine scope: it starts four async loads on the
 * provider's io dispatcher, three through separate closure classes sharing the same interface
 * object, then awaits them and merges the results.
 */
package com.raltalor.purple.android.ui.web.content

import app.catalog.state.LocalContents
import app.catalog.state.toPreviewIssueContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Loads issues, posts, bundles and preview issues concurrently and combines them into one [LocalContents].
 */
internal class ContentJavaScriptInterfaceGetLocalContentsClosure1x1(
    private val contentJavaScriptInterface: ContentJavaScriptInterface,
) : suspend (CoroutineScope) -> LocalContents {

    override suspend fun invoke(scope: CoroutineScope): LocalContents {
        // All four jobs start before any await, so the loads overlap; awaiting each one right
        // after starting it would run them one after another.
        val issues = scope.async(
            contentJavaScriptInterface.dispatcherProvider.io,
            block = ContentJavaScriptInterfaceGetLocalContentsIssuesClosure1x1x1(contentJavaScriptInterface),
        )
        val posts = scope.async(
            contentJavaScriptInterface.dispatcherProvider.io,
            block = ContentJavaScriptInterfaceGetLocalContentsPostsClosure1x1x1(contentJavaScriptInterface),
        )
        val bundles = scope.async(
            contentJavaScriptInterface.dispatcherProvider.io,
            block = ContentJavaScriptInterfaceGetLocalContentsBundlesClosure1x1x1(contentJavaScriptInterface),
        )
        val previews = scope.async(contentJavaScriptInterface.dispatcherProvider.io) {
            // Each preview issue is converted with its own content state, looked up with the
            // interface object as receiver.
            contentJavaScriptInterface.catalogRepository.getPreviewIssues().map { previewIssue ->
                previewIssue.toPreviewIssueContent(with(contentJavaScriptInterface) { previewIssue.getContentState() })
            }
        }
        // issues, posts and bundles form the first list, the preview issues the second
        return LocalContents(issues.await() + posts.await() + bundles.await(), previews.await())
    }
}
