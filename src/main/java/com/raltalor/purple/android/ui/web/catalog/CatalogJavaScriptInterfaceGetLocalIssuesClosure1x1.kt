/*
 * Loads issues and preview issues from the repository in two coroutines started in the caller's
 * scope on the io dispatcher. Each item is paired with the state the interface reports for it and
 * mapped to its local form. Both results are awaited and bundled into one LocalIssues value.
 */
package com.raltalor.purple.android.ui.web.catalog

import app.catalog.model.LocalIssues
import app.catalog.model.toLocalCatalogIssue
import app.catalog.model.toLocalCatalogPreviewIssue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Fetches the local issues and local preview issues asynchronously from the repository
 * provided by the [CatalogJavaScriptInterface].
 *
 * @return the aggregated bundle
 */
internal class CatalogJavaScriptInterfaceGetLocalIssuesClosure1x1(
    private val catalogJavaScriptInterface: CatalogJavaScriptInterface
) : suspend (CoroutineScope) -> LocalIssues {

    override suspend fun invoke(scope: CoroutineScope): LocalIssues {
        // Both async blocks start before either is awaited, so the two fetches run at the same
        // time.
        val localIssuesDeferred =
            scope.async(catalogJavaScriptInterface.dispatcherProvider.io) {
                catalogJavaScriptInterface.repository.fetchIssues().map { issue ->
                    val issueState = catalogJavaScriptInterface.getIssueStateOf(issue)
                    issue.toLocalCatalogIssue(issueState)
                }
            }
        val localPreviewIssuesDeferred =
            scope.async(catalogJavaScriptInterface.dispatcherProvider.io) {
                catalogJavaScriptInterface.repository.fetchPreviewIssues().map { previewIssue ->
                    val previewIssueState = catalogJavaScriptInterface.getPreviewIssueStateOf(previewIssue)
                    previewIssue.toLocalCatalogPreviewIssue(previewIssueState)
                }
            }
        // Await suspends until that list is ready and rethrows any exception thrown inside its
        // block.
        val localIssues = localIssuesDeferred.await()
        val localPreviewIssues = localPreviewIssuesDeferred.await()
        return LocalIssues(localIssues, localPreviewIssues)
    }
}
