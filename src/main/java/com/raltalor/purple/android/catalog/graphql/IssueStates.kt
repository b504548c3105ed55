/*
 * Turns a local IssueState into the CatalogIssueState reported for issueId. Install states are
 * narrowed to three catalog values, and any queued or running download or indexing counts as
 * downloading. A failure cause is matched to the catalog error constant of the same name, and
 * valueOf throws if no such constant exists.
 */
package com.raltalor.purple.android.catalog.graphql

import app.catalog.model2.CatalogIssueState
import app.di.IssueState
import com.raltalor.purple.android.content.IssueDownloadState
import com.raltalor.purple.android.content.IssueInstallState

/**
 * The state of the content [issueId] as the catalog's web API reports it.
 */
fun IssueState.toIssueState(issueId: String): CatalogIssueState =
    CatalogIssueState(
        issueId = issueId,
        installState = when (installState) {
            IssueInstallState.COMPLETELY_INSTALLED -> CatalogIssueInstallState.COMPLETE
            // Indexing states reach the else branch, so they report NOT_INSTALLED.
            IssueInstallState.INCOMPLETE,
            IssueInstallState.PARTIALLY_INSTALLED -> CatalogIssueInstallState.INCOMPLETE
            else -> CatalogIssueInstallState.NOT_INSTALLED
        },
        updateAvailable = updateAvailable,
        downloading = downloadState == IssueDownloadState.QUEUED || downloadState == IssueDownloadState.DOWNLOADING ||
            installState == IssueInstallState.INDEXING_QUEUED || installState == IssueInstallState.INDEXING,
        progress = downloadProgress,
        error = failureCause?.let { CatalogIssueStateError.valueOf(it.name) }
    )
