/*
 * Reconciles the locally stored catalog (issues, preview issues, posts, bundles and bookmarked
 * issues) with the remote content service. sync runs a one-time migration guarded by a preference
 * flag, then refreshes purchases, and only on a full sync reconciles local data. Reconciliation
 * fetches remote records for every locally known id page by page, deletes local items the server
 * no longer returns, removes orphaned bookmarks, copies changed purchase state onto local records
 * and prunes stale uninstalled issues. It ends by invalidating the repository and storing the sync
 * time in the same preference store the migration flag uses.
 */
package com.raltalor.purple.android.catalog

import android.app.Application
import app.catalog.db.DatabaseCatalogIssue
import app.catalog.adapter3.ContentSyncConnectionFields
import app.catalog.model.ContentIds
import com.raltalor.purple.android.catalog.graphql.toPreviewKey
import mu.KLogging
import app.navigation.DialogStrings
import app.preferences.PreferenceStore
import com.raltalor.purple.android.bookmarks.BookmarkRepository
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase
import com.raltalor.purple.android.catalog.db.catalog.CatalogPurchaseOption
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.catalog.graphql.Access
import com.raltalor.purple.android.content.IssueInstallState
import com.raltalor.purple.android.kiosk.IssueCleanupManager
import com.raltalor.purple.android.kiosk.IssueContentManager
import com.raltalor.purple.android.kiosk.KioskManager
import com.raltalor.purple.android.kiosk.purchases.PurchaseManager
import kotlinx.coroutines.runBlocking
import java.util.concurrent.TimeUnit

class GraphQLCatalogSynchronizer @JvmOverloads constructor(

    private val application: Application,
    private val graphQLCatalogRepository: GraphQLCatalogRepository,
    private val purchasesManager: PurchaseManager,
    private val kioskManager: KioskManager,
    private val issueContentManager: IssueContentManager,
    private val issueCleanupManager: IssueCleanupManager,
    private val catalogDatabase: CatalogDatabase,
    private val persistentDataService: PreferenceStore,
    internal val bookmarkManager: BookmarkRepository,
    private val catalogMigrationHelper: CatalogMigrationHelper = CatalogMigrationHelper(
        application,
        issueContentManager,
        catalogDatabase
    )

) : CatalogSync {

    companion object : KLogging()

    /**
     * Migration and the purchase update run on every call; the delete and update pass over local
     * content runs only when fullSync is true.
     */
    override suspend fun sync(fullSync: Boolean) {
        logger.debug {
            "Performing catalog synchronization"
        }
        performCatalogMigration()
        updatePurchases()
        if (fullSync) {
            syncLocalIssues()
        }
    }

    /**
     * Pages through the remote query, starting with a null cursor and passing each page's
     * endCursor to the next request. An empty id set returns at once without any request.
     */
    private suspend fun getRemoteContents(allVisibleIds: Set<String>): List<ContentSyncConnectionFields.Content> {
        if (allVisibleIds.isEmpty()) {
            return emptyList()
        }
        val contents = mutableListOf<ContentSyncConnectionFields.Content>()
        var cursor: String? = null

        while (true) {
            val contentSyncQueryData = graphQLCatalogRepository.fetchContents(allVisibleIds, cursor)
            val edges = contentSyncQueryData.contentSyncConnectionFields.edges
            contents.addAll(edges.map { edge -> edge.content })

            val pageInfo = contentSyncQueryData.contentSyncConnectionFields.pageInfo.pageInfoFields
            cursor = pageInfo.endCursor

            // The loop ends only on a page reporting no next page, so every page before it has
            // already been added to contents.
            if (!pageInfo.hasNextPage) {
                return contents
            }
        }
    }

    private suspend fun performCatalogMigration() {
        // The flag is written only after doMigration returns, so a migration that throws leaves it
        // false and is attempted again on the next sync.
        val apiVersionMigrationDone = persistentDataService.getBoolean("catalog_migration_done", false)
        if (apiVersionMigrationDone) {
            return
        }
        catalogMigrationHelper.doMigration()
        persistentDataService.putBoolean("catalog_migration_done", true)
        persistentDataService.putLong("catalog_migration_timestamp", System.currentTimeMillis())

        // Records which versions performed the migration, for example api name "3" and bundle
        // version "1.2" are stored as "3_1.2".
        val apiVersionName = application.getString(DialogStrings.api_version_name)
        val bundleShortVersion = application.getString(DialogStrings.bundle_short_version)
        persistentDataService.putString(
            "catalog_migration_pk_version",
            "${apiVersionName}_$bundleShortVersion",
        )
    }

    private suspend fun updatePurchases() {
        purchasesManager.update()
    }

    private suspend fun syncLocalIssues() {
        val localIssues = graphQLCatalogRepository.fetchIssues()
        val localPreviewIssues = graphQLCatalogRepository.fetchPreviewIssues()
        val localPosts = graphQLCatalogRepository.fetchPosts()
        val localBundles = graphQLCatalogRepository.fetchBundles()

        val localIssuesById = localIssues.associateBy { it.id }
        val localIssueIds = localIssues.map { it.id }.toSet()
        val localPreviewIssuesById = localPreviewIssues.associateBy { it.id }
        val localPreviewIssueIds = localPreviewIssues.map { it.id }.toSet()
        val localPostsById = localPosts.associateBy { it.id }
        val localPostIds = localPosts.map { it.id }.toSet()
        val localBundlesById = localBundles.associateBy { it.id }
        val localBundleIds = localBundles.map { it.id }.toSet()
        // Bookmarks without an issueId are skipped.
        val bookmarkIssueIds = bookmarkManager.getAllBookmarks().mapNotNull {
            it.issueId
        }.toSet()

        // ids of all locally known contents, including bookmarked issues
        val allVisibleIds =
            localIssueIds + localPreviewIssueIds + bookmarkIssueIds + localPostIds + localBundleIds
        // Bookmarked ids are sent as well, so the response also shows which bookmarked issues
        // still exist remotely.
        val remoteContents = getRemoteContents(allVisibleIds)

        val remoteIds = remoteContents.map { it.id }.toSet()
        // Only remote issues with a non-null previewContentLength yield a preview key. A local
        // preview issue whose remote issue has no preview length is therefore treated as removed
        // below.
        val remotePreviewIssueIds = remoteContents.mapNotNull { remoteContent ->
            // using the preview id to be able to compare it with the local preview issues
            remoteContent.onIssue?.previewContentLength?.let { remoteContent.id.toPreviewKey() }
        }.toSet()

        // Local issue ids missing from the remote result are deleted, except those the cleanup
        // manager reports as protected, which are only logged.
        val removedIssues = (localIssueIds - remoteIds).mapNotNull { localIssuesById[it] }
        for (issue in removedIssues) {
            if (issueCleanupManager.isIssueProtected(issue.id)) {
                logger.debug(GraphQLCatalogSynchronizerSyncLocalIssuesClosure3x1(issue))
            } else {
                logger.debug(GraphQLCatalogSynchronizerSyncLocalIssuesClosure3x2(issue))
                kioskManager.deleteIssue(issue, true)
            }
        }

        val removedPreviewIssues = (localPreviewIssueIds - remotePreviewIssueIds).mapNotNull { localPreviewIssuesById[it] }
        for (previewIssue in removedPreviewIssues) {
            if (issueCleanupManager.isIssueProtected(previewIssue.id)) {
                logger.debug(GraphQLCatalogSynchronizerSyncLocalIssuesClosure5x1(previewIssue))
            } else {
                logger.debug(GraphQLCatalogSynchronizerSyncLocalIssuesClosure5x2(previewIssue))
                kioskManager.deleteIssue(previewIssue, true)
            }
        }

        // Bundles have no protection check and are removed straight from the bundle table.
        val removedBundles = (localBundleIds - remoteIds).mapNotNull { localBundlesById[it] }
        for (bundle in removedBundles) {
            logger.debug(GraphQLCatalogSynchronizerSyncLocalIssuesClosure7x1(bundle))
            catalogDatabase.bundleDao().deleteById(bundle.id)
        }

        // Posts missing remotely are deleted through the kiosk manager without a protection check.
        val removedPosts = (localPostIds - remoteIds).mapNotNull { localPostsById[it] }
        for (post in removedPosts) {
            logger.debug(GraphQLCatalogSynchronizerSyncLocalIssuesClosure9x1(post))
            kioskManager.deleteIssue(post, true)
        }

        // bookmarks whose issue is neither known locally nor remotely
        val orphanedBookmarkIssueIds =
            bookmarkIssueIds - localIssueIds - localPreviewIssueIds - remoteIds - remotePreviewIssueIds
        for (bookmarkIssueId in orphanedBookmarkIssueIds) {
            logger.debug(GraphQLCatalogSynchronizerSyncLocalIssuesClosure10x1(bookmarkIssueId))
            // Each orphaned id is handled one after another, each call blocking until its closure
            // returns.
            runBlocking(block = GraphQLCatalogSynchronizerSyncLocalIssuesClosure10x2(this, bookmarkIssueId))
        }

        for (remoteContent in remoteContents) {
            val onIssue = remoteContent.onIssue
            val onPost = remoteContent.onPost
            val onBundle = remoteContent.onBundle
            val purchaseData = remoteContent.purchaseData
            // purchasedBy raw values are matched to CatalogPurchaseOption by enum name; values
            // with no matching name are dropped, and duplicates collapse in the set.
            val purchaseOptions = purchaseData.purchasedBy.mapNotNull { option ->
                CatalogPurchaseOption.values().firstOrNull { it.name == option.rawValue }
            }.toSet()
            // Any access level other than FREE counts as purchasable.
            val isPaid = remoteContent.access != Access.FREE

            if (onIssue != null) {
                // Remote issues not stored locally are ignored; a remote issue with no resources
                // removes the local copy instead of updating it.
                val localIssue = localIssuesById[remoteContent.id] ?: continue
                if (onIssue.issueResources.resources.isEmpty()) {
                    kioskManager.deleteIssue(localIssue, true)
                    continue
                }
                // Nothing is written when all three purchase fields already match, so unchanged
                // issues cause no database update.
                if (localIssue.purchasedBy == purchaseOptions &&
                    localIssue.isPurchased == purchaseData.purchased &&
                    localIssue.isPurchasable == isPaid
                ) {
                    continue
                }
                val updatedIssue = localIssue.copy(
                    isPurchasable = isPaid,
                    isPurchased = purchaseData.purchased,
                    purchasedBy = purchaseOptions,
                )
                graphQLCatalogRepository.updateIssue(updatedIssue)
                continue
            }
            if (onPost != null) {
                val localPost = localPostsById[remoteContent.id]
                // && binds tighter than ||, so this reads as "no local post, or all three fields
                // unchanged".
                if (localPost == null ||
                    localPost.purchasedBy == purchaseOptions &&
                    localPost.isPurchased == purchaseData.purchased &&
                    localPost.isPurchasable == isPaid
                ) {
                    continue
                }
                // Only the three purchase fields change; all other post fields are kept from the
                // local copy.
                val updatedPost = localPost.copy(
                    isPurchasable = isPaid,
                    isPurchased = purchaseData.purchased,
                    purchasedBy = purchaseOptions,
                )
                graphQLCatalogRepository.updatePost(updatedPost)
                continue
            }
            if (onBundle != null) {
                val localBundle = localBundlesById[remoteContent.id]
                // Same rule as for posts: skip when there is no local bundle or nothing differs.
                if (localBundle == null ||
                    localBundle.purchasedBy == purchaseOptions &&
                    localBundle.isPurchased == purchaseData.purchased &&
                    localBundle.isPurchasable == isPaid
                ) {
                    continue
                }
                val updatedBundle = localBundle.copy(
                    isPurchasable = isPaid,
                    isPurchased = purchaseData.purchased,
                    purchasedBy = purchaseOptions,
                )
                graphQLCatalogRepository.updateBundle(updatedBundle)
                continue
            }
            // A remote content that is none of issue, post or bundle is only logged and otherwise
            // left alone.
            logger.warn(GraphQLCatalogSynchronizerSyncLocalIssuesClosure11x1(remoteContent))
        }

        // issues that are not installed and whose timestamp is older than two days are deleted
        val threshold = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2L)
        // Only issues both stored locally and still returned remotely are checked here; issues
        // missing remotely were handled above.
        val remoteLocalIssues = remoteContents.filter { localIssuesById.keys.contains(it.id) }
        for (remoteContent in remoteLocalIssues) {
            val localIssue = localIssuesById[remoteContent.id] ?: continue
            // The install state is looked up by publication/content path and the remote version,
            // so an install of an older version may not count as installed.
            val contentKey = ContentIds.buildRelativePath(remoteContent.publication.id, remoteContent.id)
            val issueState = issueContentManager.getIssueState(contentKey, remoteContent.version)
            // Both conditions are needed: an installed issue is never deleted here, and an
            // uninstalled one survives while its access timestamp is within the last two days.
            if (issueState.installState == IssueInstallState.NOT_INSTALLED &&
                issueCleanupManager.getIssueAccessTimestamp(localIssue) < threshold
            ) {
                // Removes only the catalog record through the repository, not through the kiosk
                // manager used for the deletions above.
                graphQLCatalogRepository.deleteIssue(localIssue.id)
            }
        }
        // Invalidation follows all writes, and the last-sync time is stored only when the whole
        // pass completes without throwing.
        graphQLCatalogRepository.invalidate()
        persistentDataService.putLong("catalog_last_sync", System.currentTimeMillis())
    }
}
