package content.storage

import app.catalog.model.BundleSourceExtended
import app.catalog.model.Issue

/**
 * The catalog's issues whose content can be downloaded: `find`/`get` look in the stored catalog, `fetch` asks the
 * catalog server.
 */
interface DownloadableIssueService {

    suspend fun getIssue(issueId: String): Issue?

    suspend fun findIssue(issueId: String): Issue?

    suspend fun findIssuesByIds(issueIds: List<String>): List<Issue>

    suspend fun findIssueByAlias(alias: String): Issue?

    suspend fun findIssueByExternalId(externalId: String): Issue?

    suspend fun fetchIssueById(issueId: String): Issue?

    suspend fun fetchIssueByAlias(alias: String): Issue?

    suspend fun fetchIssueByExternalId(externalId: String): Issue?

    suspend fun fetchIssues(issueIds: List<String>): List<BundleSourceExtended>

    suspend fun getStoredIssue(issueId: String): BundleSourceExtended?
}
