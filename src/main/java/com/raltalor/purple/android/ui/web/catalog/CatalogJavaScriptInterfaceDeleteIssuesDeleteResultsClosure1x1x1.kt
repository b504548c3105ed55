/*
 * Deletes one issue that a lookup has already found, removing it through the kiosk manager before
 * the repository, then reports the id as deleted.
 */
package com.raltalor.purple.android.ui.web.catalog

import kotlinx.coroutines.CoroutineScope

/** Deletes a found issue from the kiosk and then from the catalog repository. */
internal class CatalogJavaScriptInterfaceDeleteIssuesDeleteResultsClosure1x1x1(
    private val cjsi: CatalogJavaScriptInterface,
    private val lookup: CatalogJavaScriptInterface.IssueLookupResult,
    private val issueId: String
) : suspend (CoroutineScope) -> CatalogJavaScriptInterface.DeleteIssueResult.DeletedIssueResult {

    override suspend fun invoke(scope: CoroutineScope): CatalogJavaScriptInterface.DeleteIssueResult.DeletedIssueResult {
        val kioskManager = cjsi.kioskManager
        // The cast assumes a found lookup; any other lookup result throws ClassCastException here,
        // before anything is deleted.
        val issue = (lookup as CatalogJavaScriptInterface.IssueLookupResult.FoundIssueLookup).issue
        kioskManager.deleteIssue(issue)
        val repository = cjsi.repository
        repository.deleteIssue(issueId)
        return CatalogJavaScriptInterface.DeleteIssueResult.DeletedIssueResult(issueId)
    }
}
