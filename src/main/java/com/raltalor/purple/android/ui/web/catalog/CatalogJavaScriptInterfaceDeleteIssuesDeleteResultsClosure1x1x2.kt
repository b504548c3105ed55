/*
 * Builds the error result for an issue id that a delete could not find, marking it NOT_FOUND
 * without touching any storage.
 */
package com.raltalor.purple.android.ui.web.catalog

import kotlinx.coroutines.CoroutineScope

internal class CatalogJavaScriptInterfaceDeleteIssuesDeleteResultsClosure1x1x2(
    private val issueId: String
) : suspend (CoroutineScope) -> CatalogJavaScriptInterface.DeleteIssueResult.DeleteIssueErrorResult {

    override suspend fun invoke(scope: CoroutineScope) =
        CatalogJavaScriptInterface.DeleteIssueResult.DeleteIssueErrorResult(
            issueId,
            DeleteIssueError.NOT_FOUND
        )
}
