/*
 * Pauses the downloads of a list of issues and reports one outcome per issue id. Each id is first
 * resolved in the repository, regular issue before preview issue, and all lookups finish before
 * any pause begins. Found issues are paused in coroutines started in the caller's scope, unknown
 * ids get NOT_FOUND results, and all outcomes are awaited and turned into a map keyed by issue id.
 */
package com.raltalor.purple.android.ui.web.catalog

import com.raltalor.purple.android.ui.web.catalog.CatalogJavaScriptInterface.IssueLookupResult
import com.raltalor.purple.android.ui.web.catalog.CatalogJavaScriptInterface.PauseDownloadResult
import app.catalog.model.BulkPauseDownloadResult
import app.catalog.model.PauseDownloadResult as SinglePauseDownloadResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Pauses the downloads of the given issues and collects one result per issue id.
 */
internal class CatalogJavaScriptInterfacePauseDownloadsClosure1x1(
    private val issueIds: List<String>,
    private val catalogJavaScriptInterface: CatalogJavaScriptInterface
) : suspend (CoroutineScope) -> BulkPauseDownloadResult {

    override suspend fun invoke(scope: CoroutineScope): BulkPauseDownloadResult {
        // Lookups run one id at a time in input order; an empty id list gives an empty result map.
        val lookupResults = issueIds.map { issueId ->
            // check if the issue is available locally
            val databaseCatalogIssue = catalogJavaScriptInterface.repository.getIssue(issueId)

            // A regular issue takes priority; the preview lookup runs only when no regular issue
            // exists for the id.
            if (databaseCatalogIssue != null) {
                // return local result
                IssueLookupResult.FoundIssueLookup(
                    issueId = issueId,
                    issue = databaseCatalogIssue
                )
            } else {
                // check if a preview issue is available locally
                val previewIssue = catalogJavaScriptInterface.repository.getPreviewIssue(issueId)

                if (previewIssue != null) {
                    // return local result
                    IssueLookupResult.FoundIssueLookup(
                        issueId = issueId,
                        issue = previewIssue
                    )
                } else {
                    // no local result available
                    IssueLookupResult.NotFoundIssueLookup(issueId = issueId)
                }
            }
        }

        // Builds one deferred per lookup in the same order, so the later await keeps the input
        // order.
        val deferred: List<Deferred<PauseDownloadResult>> = lookupResults.map {
            val issueId = it.issueId
            when (it) {
                is IssueLookupResult.FoundIssueLookup -> {
                    scope.async {
                        // pause the issue's download
                        catalogJavaScriptInterface.issueContentManager.pauseDownload(it.issue)
                        PauseDownloadResult.DownloadPausedResult(issueId = it.issueId)
                    }
                }

                is IssueLookupResult.NotFoundIssueLookup -> {
                    // Not-found ids are also wrapped in async so every entry has the same Deferred
                    // type for awaitAll.
                    scope.async {
                        PauseDownloadResult.PauseDownloadErrorResult(
                            issueId = issueId,
                            errorCode = PauseDownloadError.NOT_FOUND
                        )
                    }
                }
            }
        }

        // awaitAll suspends until every pause finishes and throws if any of them fails. With
        // duplicate ids, associate keeps the last entry, so ids [a, a] give a single key.
        val map = deferred.awaitAll()
            .toList()
            .associate {
                // For ids [a, b] where only b resolves, the map becomes {a: success=false with
                // errorCode NOT_FOUND, b: success=true}.
                it.issueId to when (it) {
                    is PauseDownloadResult.DownloadPausedResult -> {
                        SinglePauseDownloadResult(
                            success = true
                        )
                    }

                    is PauseDownloadResult.PauseDownloadErrorResult -> {
                        SinglePauseDownloadResult(
                            success = false, errorCode = it.errorCode
                        )
                    }
                }
            }

        return BulkPauseDownloadResult(results = map)
    }
}
