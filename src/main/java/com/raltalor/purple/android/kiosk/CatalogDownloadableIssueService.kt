/*
 * Serves downloadable issues from GraphQLCatalogRepository. Stored lookups by id try issue, then
 * preview issue, then post, and alias or external-id lookups run on the IO dispatcher. The fetch
 * methods sync contents through the repository and keep only BundleSourceExtended results.
 * Fetching by alias or external id first resolves the stored issue and then fetches by its id, so
 * an alias or external id unknown locally returns null without a sync.
 */
package com.raltalor.purple.android.kiosk

import app.catalog.model.BundleSourceExtended
import app.catalog.model.Issue
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import content.storage.DownloadableIssueService
import kotlinx.coroutines.withContext
import util.DispatcherProvider

/**
 * The downloadable issues of the catalog: the issues, preview issues and posts of the catalog database, and, when
 * fetched, of the catalog API (which stores them in the catalog database).
 */
class CatalogDownloadableIssueService(
    private val repository: GraphQLCatalogRepository,
    private val dispatchers: DispatcherProvider
) : DownloadableIssueService {

    /**
     * getIssue and findIssue behave identically; both read only stored data and never sync.
     */
    override suspend fun getIssue(issueId: String): Issue? = getStoredIssue(issueId)

    override suspend fun findIssue(issueId: String): Issue? = getStoredIssue(issueId)

    /**
     * Ids that are not found are dropped, so the result can be shorter than the input; the order
     * of the input is kept.
     */
    override suspend fun findIssuesByIds(issueIds: List<String>): List<Issue> = issueIds.mapNotNull { findIssue(it) }

    override suspend fun findIssueByAlias(alias: String): Issue? =
        withContext(dispatchers.io) { repository.findIssueByAlias(alias) }

    override suspend fun findIssueByExternalId(externalId: String): Issue? =
        withContext(dispatchers.io) { repository.findIssueByExternalId(externalId) }

    /**
     * Returns null when the sync yields no BundleSourceExtended.
     */
    override suspend fun fetchIssueById(issueId: String): Issue? = fetchIssues(listOf(issueId)).firstOrNull()

    override suspend fun fetchIssueByAlias(alias: String): Issue? =
        findIssueByAlias(alias)?.let { fetchIssueById(it.id) }

    override suspend fun fetchIssueByExternalId(externalId: String): Issue? =
        findIssueByExternalId(externalId)?.let { fetchIssueById(it.id) }

    /**
     * Waits for the sync to finish, then discards any result that is not a BundleSourceExtended.
     */
    override suspend fun fetchIssues(issueIds: List<String>): List<BundleSourceExtended> =
        repository.syncContents(issueIds).await().filterIsInstance<BundleSourceExtended>()

    /**
     * The first non-null source wins; for example, an id stored as both an issue and a post
     * returns the issue.
     */
    override suspend fun getStoredIssue(issueId: String): BundleSourceExtended? =
        repository.getIssue(issueId) ?: repository.getPreviewIssue(issueId) ?: repository.getPost(issueId)
}
