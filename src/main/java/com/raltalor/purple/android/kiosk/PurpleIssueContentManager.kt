/*
 * Bridges catalog issues and the content manager's packages and translates package state plus
 * stored version into IssueStates. onCreate must run before the other calls: it installs the URL
 * provider, caches the state of every stored package and only then starts collecting package
 * events on the class's own IO scope. Each event recomputes that package's state, replaces the
 * cached entry and notifies listeners only on a change. Blocking wrappers let the non-suspending
 * members run suspend queries on the same scope. Adding, updating, pausing and removing packages
 * are delegated to the content manager.
 */
package com.raltalor.purple.android.kiosk

import app.catalog.model.BundleSourceExtended
import app.catalog.model.ContentIds
import app.catalog.model.Issue
import app.catalog.model.Item
import app.content.db.PackageDownload
import app.di.IssueState
import app.di.IssueStateListener
import app.stage.factory.KioskConfigurationManager
import com.raltalor.purple.android.R
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.commons.ktx.scopeWithDispatcher
import com.raltalor.purple.android.config.SettingsStore
import com.raltalor.purple.android.content.DownloadState
import com.raltalor.purple.android.content.IssueDownloadFailedCause
import com.raltalor.purple.android.content.IssueDownloadState
import com.raltalor.purple.android.content.IssueInstallState
import com.raltalor.purple.android.content.PackageInstallState
import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.content.manager.database.Storage
import com.raltalor.purple.android.content.manager.database.StorageType
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.extensions.getPackageBundles
import com.raltalor.purple.android.extensions.toContentPackage
import com.raltalor.purple.android.tracking.TrackingManager
import content.storage.ContentDirectory
import content.storage.ContentManager
import content.storage.DownloadableIssueService
import content.storage.PackageEvent
import content.storage.PackageState
import content.storage.RequestFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import mu.KLogging
import util.DispatcherProvider
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the contents of the catalog's issues in the [ContentManager]'s packages (one package per content id,
 * `<publicationId>/<id>`) and reports their state as [IssueState]s.
 */
class PurpleIssueContentManager(
    internal val contentManager: ContentManager,
    private val entitlementManager: EntitlementManager,
    private val kioskConfigurationManager: KioskConfigurationManager,
    private val settingsStore: SettingsStore,
    internal val trackingManager: TrackingManager,
    private val downloadableIssueService: DownloadableIssueService,
    private val connectivityService: ConnectivityService,
    private val requestFactory: RequestFactory,
    private val dispatchers: DispatcherProvider
) : IssueContentManager {

    companion object : KLogging()

    /**
     * A SupervisorJob keeps one failing child coroutine, such as an event handler or a started
     * download, from cancelling the scope and its other children.
     */
    private val scope = SupervisorJob().scopeWithDispatcher(dispatchers.io)

    /**
     * Last known state per content id, read and written from the event collector and from callers
     * of refreshIssue, hence a concurrent map.
     */
    private val issueStates = ConcurrentHashMap<String, IssueState>()

    /**
     * Copy-on-write so that listeners can be added while refreshIssueState is iterating over them.
     */
    private val issueStateListeners = CopyOnWriteArrayList<IssueStateListener>()

    /**
     * The URL provider is set before any work that could trigger downloads.
     */
    override fun onCreate() {
        // the package downloads ask the catalog for the URLs of the bundles
        contentManager.setUrlProvider(requestFactory)
        /**
         * Blocks the calling thread until every stored package has a cached state, so the cache is
         * complete before events are collected.
         */
        runInBackgroundAndJoin {
            logger.debug(PurpleIssueContentManagerOnCreateClosure1x1)
            for (contentPackage in contentManager.getContentPackages()) {
                // An issue missing from the catalog is only logged; its package is still cached.
                if (downloadableIssueService.findIssue(ContentIds.issueIdFor(contentPackage.id)) == null) {
                    logger.warn(PurpleIssueContentManagerOnCreateClosure1x3(contentPackage))
                }
                val issueState = getIssueState(contentPackage.id, contentPackage.version)
                issueStates[contentPackage.id] = issueState
                logger.debug(PurpleIssueContentManagerOnCreateClosure1x2(contentPackage, issueState))
            }
        }
        /**
         * Collection runs on the class scope for as long as the scope lives; every event triggers
         * a refresh.
         */
        contentManager.packageEvents()
            .onEach { event -> onPackageEvent(event) }
            .launchIn(scope)
    }

    private suspend fun onPackageEvent(event: PackageEvent) {
        val contentPackage = event.contentPackage()
        refreshIssueState(contentPackage.id, contentPackage.version)
    }

    /**
     * Called for every package event and for refreshIssue, so it may run concurrently for
     * different content ids.
     */
    private suspend fun refreshIssueState(contentId: String, version: Int) {
        val newState = getIssueState(contentId, version)
        // A content id with no cached entry counts as having the default IssueState, so a first
        // state equal to the default notifies nobody.
        val oldState = issueStates.put(contentId, newState) ?: IssueState()
        if (oldState != newState) {
            // Listeners run synchronously on the refreshing coroutine's thread, each receiving the
            // old and new state.
            issueStateListeners.forEach { it.onStateChanged(contentId, oldState, newState) }
        }
    }

    /**
     * Uses the issue's catalog version, so updateAvailable can be true here, unlike in onCreate,
     * where each package's own version is passed.
     */
    override suspend fun refreshIssue(issue: Issue, silent: Boolean) {
        refreshIssueState(issue.contentId, issue.version)
    }

    /**
     * runBlocking waits while the block itself runs on the IO scope; the calling thread stays
     * blocked until the job completes.
     */
    private fun runInBackgroundAndJoin(block: suspend CoroutineScope.() -> Unit) = runBlocking {
        scope.launch(block = PurpleIssueContentManagerRunInBackgroundAndJoinClosure2(block)).join()
    }

    /**
     * The result is typed Any?, so each caller casts it; a value of the wrong type fails with
     * ClassCastException at that cast.
     */
    private fun runInBackgroundAndAwait(block: suspend CoroutineScope.() -> Any?): Any? = runBlocking {
        scope.async(block = PurpleIssueContentManagerRunInBackgroundAndAwaitClosure2(block)).await()
    }

    /**
     * Throws IllegalStateException with the id when the content manager has no such storage.
     */
    override suspend fun getStorage(id: String): Storage =
        checkNotNull(contentManager.findStorage(id)) { "Storage $id not found" }

    override suspend fun getStorages(): List<Storage> = contentManager.getStorages()

    /**
     * Prefers the first INTERNAL storage and otherwise takes the first of any type; an empty list
     * makes first() throw NoSuchElementException.
     */
    override suspend fun getDefaultStorage(): Storage =
        getStorages().let { storages -> storages.firstOrNull { it.type == StorageType.INTERNAL } ?: storages.first() }

    /** The storage chosen in the settings, or the default storage when none is chosen or it is not available. */
    override suspend fun getCurrentStorage(): Storage {
        // The id comes from the settings; no matching storage, or one that is unavailable, leads
        // to the default storage.
        val storageId = settingsStore.getStringRes(R.string.storage_path_key, "")
        val storage = contentManager.findStorage(storageId)
        return if (storage != null && isStorageAvailable(storage)) storage else getDefaultStorage()
    }

    override suspend fun isStorageAvailable(storage: Storage): Boolean = contentManager.isStorageAvailable(storage)

    override suspend fun getContentPackages(): List<ContentPackage> = contentManager.getContentPackages()

    override suspend fun getContentPackagesInStorage(storage: Storage): List<ContentPackage> =
        contentManager.getContentPackages(storage)

    /** The package of a content id, or of an issue id (the kiosk page's). */
    override suspend fun getContentPackage(issueId: String): ContentPackage =
        checkNotNull(
            contentManager.getContentPackage(issueId) ?: getContentPackages().firstOrNull { ContentIds.issueIdFor(it.id) == issueId }
        ) { "No content package for $issueId" }

    /**
     * One directory per stored package, looked up by package id.
     */
    override suspend fun getContentDirectories(): List<ContentDirectory> =
        getContentPackages().map { contentManager.getContentDirectory(it.id) }

    /**
     * Blocking bridge for callers that cannot suspend; the query runs on the IO scope.
     */
    override fun getContentState(contentId: String): ContentDirectory = runInBackgroundAndAwait {
        contentManager.getContentDirectory(contentId)
    } as ContentDirectory

    /**
     * Only COMPLETE packages count; their package ids are converted to issue ids.
     */
    override suspend fun getDownloadedIssueIds(): List<String> =
        getContentPackages().filter { it.state == PackageInstallState.COMPLETE }.map { ContentIds.issueIdFor(it.id) }

    /**
     * getContentPackage throws when no package exists, so an unknown id fails here instead of
     * producing a NONE download.
     */
    override fun getDownload(contentId: String): PackageDownload = runInBackgroundAndAwait {
        val contentPackage = getContentPackage(contentId)
        // Incomplete copies the live download details, Complete reports COMPLETE at 100, and every
        // other state yields NONE with default values.
        when (val packageState = contentManager.getPackageState(contentId, contentPackage.version)) {
            is PackageState.Incomplete -> PackageDownload(
                packageId = contentId,
                packageVersion = contentPackage.version,
                state = packageState.downloadState,
                failureCause = packageState.failureCause,
                isPaused = packageState.isPaused,
                progress = packageState.progress
            )
            PackageState.Complete -> PackageDownload(contentId, contentPackage.version, state = DownloadState.COMPLETE, progress = 100)
            else -> PackageDownload(contentId, contentPackage.version, state = DownloadState.NONE)
        }
    } as PackageDownload

    override fun addIssueStateListener(issueStateListener: IssueStateListener) {
        issueStateListeners.add(issueStateListener)
    }

    /**
     * Adds the package of [issue] to [storage], or updates it when the catalog has a newer version. The bundles are
     * taken from the stored catalog, or, unless in [offlineMode], fetched from the catalog server.
     */
    override suspend fun addOrUpdateIssueInStorage(storage: Storage, issue: Issue, offlineMode: Boolean): Boolean {
        // Contents come from the issue itself if it already carries them, then from the stored
        // catalog, then from a sync unless offline. For example, offline with nothing stored
        // returns false and leaves packages untouched.
        val issueWithContents = issue as? BundleSourceExtended
            ?: downloadableIssueService.getStoredIssue(issue.id)
            ?: (if (offlineMode) null else downloadableIssueService.fetchIssues(listOf(issue.id)).firstOrNull())
            ?: return false
        // Looked up by content id, the same key used for add, update and remove.
        val contentPackage = contentManager.getContentPackage(issue.contentId)
        // No package means an add into the given storage; any version difference, older or newer,
        // means an update in the package's existing storage, not the one passed; an equal version
        // changes nothing.
        when {
            contentPackage == null -> contentManager.addPackage(
                issueWithContents.toContentPackage(storage.id),
                issueWithContents.getPackageBundles(),
                storage.id
            )
            contentPackage.version != issue.version -> contentManager.updatePackage(
                issueWithContents.toContentPackage(contentPackage.storageId),
                issueWithContents.getPackageBundles()
            )
        }
        // True means contents were found, even when the stored package was already current.
        return true
    }

    /**
     * Only issues that already have a package are updated; others are skipped, never added.
     */
    override suspend fun updateIssues(issues: List<Issue>) {
        for (issue in issues) {
            val contentPackage = contentManager.getContentPackage(issue.contentId) ?: continue
            // Keeps each package in its own storage and may sync, since offlineMode is false; a
            // storage that cannot be found throws and stops the remaining issues.
            addOrUpdateIssueInStorage(getStorage(contentPackage.storageId), issue, false)
        }
    }

    /**
     * Returns at once; the download work runs on the class scope, so its failures do not reach the
     * caller.
     */
    override suspend fun startDownload(issue: Issue, silent: Boolean) {
        scope.launch { PurpleIssueContentManagerStartIssueDownloadClosure2x1(this@PurpleIssueContentManager, issue)() }
    }

    /**
     * Cancelling removes the whole package, exactly as deleteIssue does.
     */
    override suspend fun cancelDownload(issue: Issue) {
        contentManager.removePackage(issue.contentId)
    }

    override suspend fun pauseDownload(issue: Item) {
        contentManager.pauseDownload(issue.contentId)
    }

    override suspend fun deleteIssue(issue: Issue, silent: Boolean) {
        contentManager.removePackage(issue.contentId)
    }

    override suspend fun deleteContent(contentId: String) {
        contentManager.removePackage(contentId)
    }

    /**
     * Combines the content manager's package state with a check against the stored version.
     */
    override suspend fun getIssueState(contentId: String, version: Int): IssueState =
        resumeToIssueState(contentManager.getPackageState(contentId, version), contentId, version)

    /**
     * The flow starts with a value and then re-evaluates on every event for this content id; both
     * distinctUntilChanged stages drop repeated equal values.
     */
    override fun observeIssueState(contentId: String, version: Int): Flow<IssueState> {
        // Events for other content ids are filtered out; onStart emits Unit so the first state
        // arrives without waiting for an event.
        val packageEvents = contentManager.packageEvents()
            .filter { event -> event.contentPackage().id == contentId }
            .onStart<Any> { emit(Unit) }
        val packageStates = PurpleIssueContentManagerIssueStateInlinedMapClosure(packageEvents, this, contentId, version)
        return PurpleIssueContentManagerIssueStateInlinedMapClosure2(
            packageStates.distinctUntilChanged(),
            this,
            contentId,
            version
        ).distinctUntilChanged()
    }

    /**
     * A when expression with no else must cover every event type, so adding a new type requires a
     * branch here; an update yields the new package, so the refresh uses its version.
     */
    private fun PackageEvent.contentPackage(): ContentPackage = when (this) {
        is PackageEvent.PackageAdded -> contentPackage
        is PackageEvent.PackageStateChanged -> contentPackage
        is PackageEvent.PackageDownloadProgressChanged -> contentPackage
        is PackageEvent.PackageUpdated -> newPackage
        is PackageEvent.PackageRemoved -> contentPackage
    }

    /**
     * The issue state of the package [issueId] in [packageState]; an update is available when the catalog's
     * version [issueIndex] is newer than the stored package.
     */
    internal suspend fun resumeToIssueState(packageState: PackageState, issueId: String, issueIndex: Int): IssueState {
        // Example: stored version 3 and issueIndex 4 give true; 4 and 4 give false; no stored
        // package gives false.
        val storedVersion = contentManager.getContentPackage(issueId)?.version
        val updateAvailable = storedVersion != null && storedVersion < issueIndex
        return when (packageState) {
            // Unknown maps to the default state, without the update flag.
            PackageState.Unknown -> IssueState()
            PackageState.NotStored -> IssueState(IssueInstallState.TEMPORARILY_UNAVAILABLE, updateAvailable = updateAvailable)
            PackageState.Added -> IssueState(IssueInstallState.INDEXING_QUEUED, updateAvailable = updateAvailable)
            is PackageState.Indexing -> IssueState(
                IssueInstallState.INDEXING,
                if (packageState.isDownloading) IssueDownloadState.DOWNLOADING else IssueDownloadState.IDLE,
                updateAvailable = updateAvailable
            )
            is PackageState.IndexingFailed -> IssueState(
                IssueInstallState.INDEXING_FAILED,
                IssueDownloadState.FAILED,
                updateAvailable = updateAvailable,
                failureCause = packageState.cause?.let { IssueDownloadFailedCause.valueOf(it.name) }
            )
            is PackageState.Incomplete -> IssueState(
                IssueInstallState.INCOMPLETE,
                when {
                    // Paused is checked first, so a paused package reports PAUSED even when its
                    // download state is DOWNLOADING.
                    packageState.isPaused -> IssueDownloadState.PAUSED
                    packageState.downloadState == DownloadState.QUEUED -> IssueDownloadState.QUEUED
                    packageState.downloadState == DownloadState.DOWNLOADING -> IssueDownloadState.DOWNLOADING
                    // Failure causes are converted by enum name; a name missing from
                    // IssueDownloadFailedCause makes valueOf throw IllegalArgumentException.
                    packageState.downloadState == DownloadState.FAILED -> IssueDownloadState.FAILED
                    else -> IssueDownloadState.IDLE
                },
                packageState.progress,
                updateAvailable,
                packageState.failureCause?.let { IssueDownloadFailedCause.valueOf(it.name) }
            )
            // A complete package always reports 100 percent progress.
            PackageState.Complete -> IssueState(
                IssueInstallState.COMPLETELY_INSTALLED,
                downloadProgress = 100,
                updateAvailable = updateAvailable
            )
        }
    }
}
