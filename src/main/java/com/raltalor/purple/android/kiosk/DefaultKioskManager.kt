/*
 * Coordinates kiosk work: it turns issue state transitions into analytics events, deletes issues
 * together with their previews, catalog rows and bookmark state, and enqueues catalog
 * synchronization through WorkManager when any watched source emits. Call onCreate first, because
 * it registers the manager as an issue state listener and starts the merged flow that feeds
 * enqueueCatalogSync. Every coroutine here runs in one scope built on a SupervisorJob with the
 * default dispatcher. A failure in one launched state-change handler therefore does not cancel the
 * others.
 */
package com.raltalor.purple.android.kiosk

import app.di2.AccountService
import app.analytics.events.IssueDeletedEvent
import app.analytics.events.IssueDownloadCancelledEvent
import app.analytics.events.IssueDownloadFailedEvent
import app.analytics.events.IssueDownloadedEvent
import app.analytics.events.IssuePreviewDownloadedEvent
import android.app.Application
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import lifecycle.AppLifecycleService
import app.catalog.db.DatabaseCatalogIssue
import com.raltalor.purple.android.bookmarks.SoftBookmarkStore
import com.raltalor.purple.android.catalog.CatalogSynchronizationWorker
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.catalog.graphql.toPreviewKey
import com.raltalor.purple.android.commons.ktx.scopeWithDispatcher
import com.raltalor.purple.android.content.IssueDownloadState
import com.raltalor.purple.android.content.IssueInstallState
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.purchases.PurchaseManager
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodeManager
import com.raltalor.purple.android.tracking.TrackingManager
import util.DispatcherProvider
import content.storage.DownloadableIssueService
import app.catalog.model.Issue
import app.catalog.model.ContentIds
import app.di.IssueState
import app.di.IssueStateListener
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.launch
import mu.KLogging
import app.preferences.PreferenceStore
import kotlin.time.Duration.Companion.hours

class DefaultKioskManager(
  private val accountService: AccountService,
  private val purchasesManager: PurchaseManager,
  private val subscriptionCodesManager: SubscriptionCodeManager,
  private val graphQLCatalogRepository: GraphQLCatalogRepository,
  private val appLifecycleService: AppLifecycleService,
  private val application: Application,
  private val issueContentManager: IssueContentManager,
  private val entitlementManager: EntitlementManager,
  private val softBookmarkManager: SoftBookmarkStore,
  internal val downloadableIssueService: DownloadableIssueService,
  internal val trackingManager: TrackingManager,
  private val dispatcherProvider: DispatcherProvider,
  private val persistentDataService: PreferenceStore
) : KioskManager, IssueStateListener {

  /**
   * Supervisor parent, so a child coroutine that throws does not cancel the scope or its siblings.
   */
  private val job = SupervisorJob()

  private val scope = job.scopeWithDispatcher(dispatcherProvider.default)

  override fun onCreate() {
    issueContentManager.addIssueStateListener(this)
    startListeningForCatalogChanges()
  }

  /**
   * Returns true when the stored timestamp is more than 24 hours old; a missing key reads as 0, so
   * it is also due. Example: a sync 25 hours ago is below the threshold and gives true, while one
   * 23 hours ago gives false.
   */
  internal fun isCatalogSyncDue(): Boolean {
    val catalogLastSync = persistentDataService.getLong("catalog_last_sync", 0L)
    val threshold = System.currentTimeMillis() - 24.hours.inWholeMilliseconds
    return catalogLastSync < threshold
  }

  /**
   * Enqueues a catalog synchronization whenever one of the observed sources
   * (account, login state, purchases, subscription codes, app lifecycle) signals a possible change.
   */
  private fun startListeningForCatalogChanges() {
    val accountEvents = DefaultKioskManagerStartListeningForCatalogChangesInlinedMapClosure(accountService.events)
    // The first login-state emission is dropped, the rest are folded into a pair that starts at
    // LOGGED_OUT to LOGGED_OUT, and distinctUntilChanged then suppresses consecutive equal results
    // before mapping.
    val entitlementEvents = DefaultKioskManagerStartListeningForCatalogChangesInlinedMapClosure2(
      DefaultKioskManagerStartListeningForCatalogChangesInlinedFilterClosure(
        entitlementManager.loginState.drop(1)
          .scan(
            EntitlementManager.LoginState.LOGGED_OUT to EntitlementManager.LoginState.LOGGED_OUT,
            DefaultKioskManagerStartListeningForCatalogChangesEntitlementEventsClosure()
          )
      ).distinctUntilChanged()
    )
    // Each emission from any of the five sources enqueues one sync. Because catch sits after
    // onEach, an exception from a source or from enqueueCatalogSync runs the handler and then ends
    // collection of the whole merged flow.
    merge(
      accountEvents,
      entitlementEvents,
      DefaultKioskManagerStartListeningForCatalogChangesInlinedMapClosure3(purchasesManager.getSubscriptionCodes()),
      DefaultKioskManagerStartListeningForCatalogChangesInlinedMapClosure4(subscriptionCodesManager.events()),
      DefaultKioskManagerStartListeningForCatalogChangesInlinedMapClosure5(
        DefaultKioskManagerStartListeningForCatalogChangesInlinedFilterClosure2(appLifecycleService.stateFlow),
        this
      )
    ).onEach { syncReason -> enqueueCatalogSync(syncReason) }
      .catch(DefaultKioskManagerStartListeningForCatalogChangesClosure2())
      .launchIn(scope)
  }

  internal fun enqueueCatalogSync(syncReason: SyncReason) {
    // Only Resume carries a flag; every other reason asks for a full sync. Example: Resume(false)
    // gives false, while Manual or Launch gives true.
    val shouldFullSync = (syncReason as? SyncReason.Resume)?.fullSync ?: true
    val data = Data.Builder().putBoolean(
      "full_sync",
      shouldFullSync
    ).build()

    // A single unique work name keeps syncs in one chain. APPEND_OR_REPLACE queues the new request
    // after pending work, or replaces the chain if it failed or was cancelled, and the work waits
    // for a connected network.
    WorkManager.getInstance(application).enqueueUniqueWork(
      "catalogSynchronization",
      ExistingWorkPolicy.APPEND_OR_REPLACE,
      OneTimeWorkRequest.Builder(CatalogSynchronizationWorker::class.java)
        .setConstraints(
          Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        )
        .setInputData(data)
        .build()
    )
  }

  /**
   * Deletes every catalog issue flagged deleteOnLogout, one at a time, through deleteIssue.
   */
  override suspend fun reset() {
    graphQLCatalogRepository.catalogIssues().filter { catalogIssue ->
      catalogIssue.deleteOnLogout
                               }.forEach { catalogIssue -> deleteIssue(catalogIssue) }
  }

  override suspend fun deleteIssue(issue: Issue?, silent: Boolean) {
    // A null issue is a no-op. Otherwise content is deleted and refreshed before the catalog rows
    // are removed, and a database catalog issue also has its preview, found by preview key,
    // cleaned up the same way.
    if (issue == null) return
    issueContentManager.deleteIssue(issue, silent)
    issueContentManager.refreshIssue(issue, silent)
    if (issue is DatabaseCatalogIssue) {
      graphQLCatalogRepository.previewIssue(issue.id.toPreviewKey())?.let {
        issueContentManager.deleteIssue(it, silent)
        issueContentManager.refreshIssue(it, silent)
      }
    }
    graphQLCatalogRepository.removeCatalogIssue(issue.id)
    graphQLCatalogRepository.removeCatalogIssueRelations(issue.id)
    val cacheKey = issue.cacheKey
    softBookmarkManager.removeState(cacheKey)
    // The last content id is cleared only when it points at the deleted issue, so a bookmark for
    // another issue survives.
    if (softBookmarkManager.getLastContentId() == cacheKey) {
      softBookmarkManager.clearLastContentId()
    }
    if (!silent && issue is DatabaseCatalogIssue) {
      trackingManager.trackAction(IssueDeletedEvent(issue))
    }
  }

  override fun onStateChanged(
    contentId: String,
    oldState: IssueState,
    newState: IssueState
  ) {
    // findIssue is suspending, so the lookup runs in the manager's scope; content ids whose issue
    // is not found are ignored.
    val issueId = ContentIds.issueIdFor(contentId)
    scope.launch {
      downloadableIssueService.findIssue(issueId)?.let { issue ->
        if (oldState.downloadState == IssueDownloadState.DOWNLOADING && newState.downloadState == IssueDownloadState.FAILED) {
          trackingManager.trackAction(IssueDownloadFailedEvent(issue))
        } else if (oldState.downloadState in listOf(IssueDownloadState.QUEUED, IssueDownloadState.DOWNLOADING) && newState.downloadState == IssueDownloadState.PAUSED) {
          trackingManager.trackAction(IssueDownloadCancelledEvent(issue))
        } else if (oldState.installState != IssueInstallState.COMPLETELY_INSTALLED && newState.installState == IssueInstallState.COMPLETELY_INSTALLED) {
          when {
            issue.isPreviewOnly -> {
              trackingManager.trackAction(IssuePreviewDownloadedEvent(issue))
            }
            issue is DatabaseCatalogIssue -> {
              trackingManager.trackAction(IssueDownloadedEvent(issue))
              // Once a full database catalog issue is installed, its cachedIssue is deleted
              // silently, so no deletion event is tracked; a null cachedIssue returns early.
              deleteIssue(issue.cachedIssue, true)
            }
            else -> Unit
          }
        }
      }
    }
  }

  companion object : KLogging()

  /**
   * Reasons passed to enqueueCatalogSync; only Resume carries data, its full-sync flag.
   */
  sealed class SyncReason {

    object Launch : SyncReason()

    object Foreground : SyncReason()

    object Periodic : SyncReason()

    data class Resume(val fullSync: Boolean) : SyncReason()

    object Manual : SyncReason()
  }
}
