/*
 * Coordinates package downloads between a download table in the content database and WorkManager
 * jobs, and caches one download controller per package version and storage. Public calls such as
 * startDownload and pauseDownload only change database rows. Once initialize has started an
 * observer, each debounced change of the download summaries runs a reconciliation pass: it cancels
 * jobs that are no longer wanted and enqueues jobs for queued downloads. Controllers are built on
 * demand behind a mutex, and their callbacks are logged and then forwarded to the Android content
 * manager.
 */
package com.raltalor.purple.android.content.manager.downloads

import mu.KLogging
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkQuery
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.commons.ktx.scopeWithDispatcher
import com.raltalor.purple.android.content.DownloadState
import com.raltalor.purple.android.content.InitializationState
import com.raltalor.purple.android.content.initialize
import com.raltalor.purple.android.content.manager.AndroidContentManager
import com.raltalor.purple.android.R
import com.raltalor.purple.android.content.manager.XarCache
import com.raltalor.purple.android.content.manager.database.ContentDatabase
import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.content.manager.database.PackageDao
import com.raltalor.purple.android.content.manager.database.Storage
import util.DispatcherProvider
import util.GuardedValue
import app.content.db.DownloadRecord
import app.content.db.PackageDownload
import content.storage.ContentController
import content.storage.ContentPackageDownloadListener
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Locale
import kotlin.time.measureTimedValue

/**
 * No WorkManager job is enqueued or cancelled until initialize has started the database observer;
 * before that, startDownload and pauseDownload only record state.
 */
internal class DownloadManager(
    private val context: Context,
    private val androidContentManager: AndroidContentManager,
    private val contentDatabase: ContentDatabase,
    private val connectivityService: ConnectivityService,
    private val xarCache: XarCache,
    private val workManagerAdapter: WorkScheduler = DefaultWorkManagerAdapter(androidContentManager),
    dispatcherProvider: DispatcherProvider
) {

    /**
     * The DAOs are taken from the database on first use, not at construction.
     */
    private val packageDao: PackageDao by lazy {
        contentDatabase.packageDao()
    }

    private val storageDao by lazy {
        contentDatabase.storageDao()
    }

    private val packageDownloadDao by lazy {
        contentDatabase.packageDownloadDao()
    }

    /**
     * Pairs the downloader map with its own mutex; the map is a plain mutable map, so every access
     * must hold that mutex, as the private getContentPackageDownloader does.
     */
    private val downloaderCache = GuardedValue(Mutex(), State())

    /**
     * Guards only initialization and is separate from the downloader cache lock.
     */
    private val mutex = Mutex()

    private val initializationState = MutableStateFlow(InitializationState.UNINITIALIZED)

    /**
     * A supervisor job, so one failing child coroutine does not cancel the scope or its other
     * children.
     */
    private val job = SupervisorJob()

    /**
     * All observer work runs on this one named thread, so scheduling passes never overlap.
     */
    private val dispatcher = dispatcherProvider.newSingleThreadDispatcher("DownloadScheduler")

    private val scope = job.scopeWithDispatcher(dispatcher)

    /**
     * Builds a controller for one package in one storage. Its listener logs each callback and then
     * passes it on unchanged, so the Android content manager sees the start, error, stop and
     * progress events of every controller made here.
     */
    private fun createDownloader(
        contentPackage: ContentPackage,
        storage: Storage
    ): ContentController = ContentPackageDownloaderImpl(
        androidContentManager,
        contentPackage,
        connectivityService,
        storage,
        object : ContentPackageDownloadListener {
            override fun onDownloadStart(
                contentPackageDownloader: ContentController,
                contentPackage: ContentPackage
            ) {
                DownloadManager.logger.trace(DownloadManagerCreateDownloaderOnDownloadStartClosure1x1(contentPackage))
                androidContentManager.onDownloadStart(contentPackageDownloader, contentPackage)
            }

            override fun onDownloadError(
                contentPackageDownloader: ContentController,
                contentPackage: ContentPackage,
                throwable: Throwable
            ) {
                DownloadManager.logger.debug(DownloadManagerCreateDownloaderOnDownloadErrorClosure1x1(contentPackage, throwable))
                androidContentManager.onDownloadError(contentPackageDownloader, contentPackage, throwable)
            }

            override fun onDownloadStop(
                contentPackageDownloader: ContentController,
                contentPackage: ContentPackage
            ) {
                DownloadManager.logger.trace(DownloadManagerCreateDownloaderOnDownloadStopClosure1x1(contentPackage))
                androidContentManager.onDownloadStop(contentPackageDownloader, contentPackage)
            }

            override fun onDownloadProgress(
                contentPackage: ContentPackage,
                percentage: Int,
                bytesPerSecond: Long,
                remainingSeconds: Long
            ) {
                DownloadManager.logger.trace(
                    DownloadManagerCreateDownloaderOnDownloadProgressClosure1x1(
                        contentPackage,
                        percentage,
                        this@DownloadManager,
                        bytesPerSecond,
                        remainingSeconds
                    )
                )
                androidContentManager.onDownloadProgress(
                    contentPackage,
                    percentage,
                    bytesPerSecond,
                    remainingSeconds
                )
            }
        },
        xarCache
    )

    /**
     * Returns the cached controller for the package id, version and storage, and creates it on
     * first request. If no storage is passed, it uses the row loaded by the package's storageId;
     * if neither exists, it throws IllegalArgumentException. The whole lookup holds the cache
     * mutex, so callers racing for one key get the same instance. A new version or another storage
     * gives a new key and a new controller, and no entries are removed in this class.
     */
    private suspend fun getContentPackageDownloader(
        contentPackage: ContentPackage,
        storage: Storage? = null
    ): ContentController = downloaderCache.mutex.withLock {
        val state = downloaderCache.state
        val storage = storage
            ?: storageDao.loadById(contentPackage.storageId)
            ?: throw IllegalArgumentException("No storage found for $contentPackage")
        val key = ContentPackageId(
            contentId = contentPackage.id,
            contentVersion = contentPackage.version,
            storageId = storage.id
        )
        val downloaders = state.downloaders
        downloaders.getOrPut(key) {
            createDownloader(contentPackage, storage)
        }
    }

    /**
     * The tag carries only the content id and not the version, so work for any version of a
     * package matches the same record; contentId abc gives "ContentPackage=abc".
     */
    private fun downloadTag(downloadRecord: DownloadRecord) =
        "ContentPackage=${downloadRecord.contentId}"

    /**
     * Cache key; data class equality lets lookups with the same id, version and storage id share
     * one controller.
     */
    data class ContentPackageId(
        val contentId: String,
        val contentVersion: Int,
        val storageId: String,
    )

    /**
     * Reconciles WorkManager with the current download list. It cancels stale work, cancels work
     * of paused running downloads, picks queued downloads that have no live work and enqueues
     * them. Every decision uses the one snapshot of work fetched at the start of the pass.
     */
    private suspend fun scheduleDownloads(downloads: List<DownloadRecord>) {
        DownloadManager.logger.info(DownloadManagerScheduleDownloadsClosure2(downloads))
        /**
         * WorkRequest.Builder tags each request with its worker class name, so this finds every
         * DownloadWorker job that is still enqueued, running or blocked; finished work is left
         * out.
         */
        val infoQuery =
            WorkQuery.Builder.fromTags(
                listOf(
                    DownloadWorker::class.java.name
                )
            )
                .addStates(
                    listOf(
                        WorkInfo.State.ENQUEUED,
                        WorkInfo.State.RUNNING,
                        WorkInfo.State.BLOCKED
                    )
                )
                .build()

        /**
         * The query time is measured only for the debug log.
         */
        val workInfos = measureTimedValue {
            workManagerAdapter.getWorkInfos2(infoQuery)
        }.also {
            DownloadManager.logger.debug(DownloadManagerScheduleDownloadsWorkInfosClosure2x1(it))
        }.value

        if (downloads.isNotEmpty()) {
            DownloadManager.logger.debug(DownloadManagerScheduleDownloadsClosure4(workInfos))

            // Example: records for a and b give the set ContentPackage=a and ContentPackage=b, so
            // a job tagged only ContentPackage=c is cancelled.
            val possibleTags = downloads.map { downloadTag(it) }.toSet()
            // delete old downloads that have been removed from download records
            workInfos.filter { workInfo ->
                workInfo.tags.none { possibleTags.contains(it) }
            }.forEach { workInfo ->
                DownloadManager.logger.debug(DownloadManagerScheduleDownloadsClosure6x1(workInfo))
                workManagerAdapter.cancelWork(workInfo.id)
            }
        } else {
            // no download records left -> cancel all remaining work
            workInfos.forEach { workInfo ->
                DownloadManager.logger.debug(DownloadManagerScheduleDownloadsClosure3x1(workInfo))
                workManagerAdapter.cancelWork(workInfo.id)
            }
        }
        // cancel running work of downloads that have been paused
        val toResume = downloads.mapNotNull { downloadRecord ->
            if (downloadRecord.downloadState != DownloadState.DOWNLOADING) {
                // not downloading -> no need to check if it has been paused
                return@mapNotNull null
            }
            if (!downloadRecord.isPaused) {
                // pause flag not set -> let download run
                return@mapNotNull null
            }
            // Only a record with live work needs cancelling; a paused downloading record whose job
            // is already gone is skipped.
            val workInfo = workInfos.firstOrNull {
                it.tags.contains(downloadTag(downloadRecord))
            } ?: return@mapNotNull null
            downloadRecord to workInfo
        }
        /**
         * Cancelling the job is how a paused running download is stopped; this pass does not
         * change the record itself.
         */
        toResume.forEach { (download, workInfo) ->
            DownloadManager.logger.debug(DownloadManagerScheduleDownloadsClosure9x1(download))
            workManagerAdapter.cancelWork(workInfo.id)
        }
        // create new downloads to be enqueued
        val toAdd = downloads.mapNotNull { downloadRecord ->
            if (downloadRecord.downloadState != DownloadState.QUEUED) {
                // not queued -> schedule only QUEUED downloads
                return@mapNotNull null
            }
            if (downloadRecord.isPaused) {
                // not queued if paused
                return@mapNotNull null
            }
            // A record with matching work in the snapshot is skipped, so repeated passes do not
            // enqueue a second job for the same package.
            val alreadyEnqueued = workInfos.any { workInfo ->
                !workInfo.state.isFinished && workInfo.tags
                    .contains(downloadTag(downloadRecord))
            }
            if (alreadyEnqueued) {
                return@mapNotNull null
            }
            downloadRecord to createWorkRequest(downloadRecord)
        }
        // start new downloads
        val toAddByGroup = toAdd.groupBy { (download, _) ->
            download.groupId
        }
        /**
         * Each group's downloads are spread over at most four unique work names. With
         * APPEND_OR_REPLACE, a new request runs after any pending work of that name, or replaces a
         * chain that failed or was cancelled, so no more than four of a group's jobs run at once.
         * Example: group g with six new downloads gives g_0, g_1, g_2, g_3, g_0, g_1, so the fifth
         * and sixth wait for the first and second. The index restarts at zero on each pass, so
         * later passes append to the same names. Ungrouped downloads use their content id as the
         * name.
         */
        toAddByGroup.forEach { (groupId, addDownloads) ->
            addDownloads.forEachIndexed { index, (download, workRequest) ->
                DownloadManager.logger.debug(DownloadManagerScheduleDownloadsClosure11x1x1(download))
                val uniqueName = if (groupId != null) {
                    "${groupId}_${index % 4}"
                } else {
                    download.contentId
                }
                DownloadManager.logger.debug(DownloadManagerScheduleDownloadsClosure11x1x2(download, uniqueName))
                workManagerAdapter.enqueueUniqueWork2(
                    uniqueName,
                    ExistingWorkPolicy.APPEND_OR_REPLACE,
                    workRequest
                )
            }
        }
        DownloadManager.logger.info(DownloadManagerScheduleDownloadsClosure12)
    }

    /**
     * Registers the low-importance channel for download notifications; NotificationChannel needs
     * API level 26 or higher.
     */
    private fun ensureNotificationChannel() {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE)
            as NotificationManager
        if (manager.getNotificationChannel("CHANNEL_ID_DOWNLOADS") != null) {
            return
        }
        NotificationChannel(
            "CHANNEL_ID_DOWNLOADS",
            context.getString(R.string.downloads_notification_channel),
            NotificationManager.IMPORTANCE_LOW
        ).also(manager::createNotificationChannel)
    }

    /**
     * Consecutive equal lists are dropped, and a pass runs only after one second with no newer
     * list; three startDownload calls within half a second give one pass with the final list.
     * Exceptions from a pass are logged inside onEach, so collection goes on. Errors that escape
     * onEach, such as those of the database flow, reach catch, and collection ends there.
     */
    @OptIn(FlowPreview::class)
    private fun startListeningForChanges() {
        packageDownloadDao.observePackageDownloadSummaries()
            .distinctUntilChanged()
            .debounce(1000L)
            .onEach { downloads ->
                try {
                    scheduleDownloads(downloads)
                } catch (e: Exception) {
                    DownloadManager.logger.error(
                        e,
                        DownloadManagerStartListeningForChangesClosure1x1(e)
                    )
                }
            }
            .catch(DownloadManagerStartListeningForChangesClosure2())
            .launchIn(scope)
    }

    /**
     * Each request carries the content id as input and waits for a connected network. It is tagged
     * with the owner, the package tag that scheduleDownloads matches and the group; a null groupId
     * gives the tag Group=null.
     */
    private fun createWorkRequest(
        downloadRecord: DownloadRecord
    ): OneTimeWorkRequest = OneTimeWorkRequest.Builder(
        DownloadWorker::class.java
    )
        .setInputData(
            Data.Builder()
                .putString("contentId", downloadRecord.contentId)
                .build()
        )
        .setConstraints(
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        )
        .addTag("Owner=ContentManager")
        .addTag(downloadTag(downloadRecord))
        .addTag("Group=${downloadRecord.groupId}")
        .build()

    /**
     * Picks the largest binary unit the value reaches and prints two decimals in the default
     * locale. Example: 1536 gives 1.50 KB, 5_000_000 gives 4.77 MB and 512 gives 512 B. A negative
     * size falls through to bytes.
     */
    fun Long.formatFileSize(): String = when {
        this >= 1024 * 1024 * 1024 -> String.format(
            Locale.getDefault(),
            "%.2f GB",
            this / (1024f * 1024f * 1024f)
        )

        this >= 1024 * 1024 -> String.format(
            Locale.getDefault(),
            "%.2f MB",
            this / (1024f * 1024f)
        )

        this >= 1024 -> String.format(
            Locale.getDefault(),
            "%.2f KB",
            this / 1024f
        )

        else -> String.format(
            Locale.getDefault(),
            "%d B",
            this
        )
    }

    /**
     * Throws IllegalArgumentException when the package, or the storage resolved by the cached
     * lookup, is missing.
     */
    suspend fun getContentPackageDownloader(contentId: String): ContentController {
        val contentPackage = packageDao.getById(contentId)
            ?: throw IllegalArgumentException("No package found for $contentId")
        return getContentPackageDownloader(contentPackage, null)
    }

    /**
     * Requeueing is called before the observer starts, and the notification channel is created
     * before any scheduling pass.
     */
    suspend fun initialize() {
        initializationState.initialize(mutex) {
            DownloadManager.logger.warn(DownloadManagerInitializeClosure2x1)
            scheduleDownloadsAll()
            ensureNotificationChannel()
            startListeningForChanges()
            DownloadManager.logger.trace(DownloadManagerInitializeClosure2x2)
        }
    }

    /**
     * Only marks rows through requeueDownloading; the jobs themselves are enqueued later by
     * scheduleDownloads, once the observer sees the changed rows.
     */
    private suspend fun scheduleDownloadsAll() {
        packageDownloadDao.requeueDownloading()
    }

    /**
     * Caches all initialized [downloaders][ContentController], keyed by [ContentPackageId],
     * to allow accessing state for packages and to prevent initializing the same package twice.
     */
    data class State(
        val downloaders: MutableMap<ContentPackageId, ContentController> = mutableMapOf()
    )

    /**
     * Pauses a download.
     *
     * @return true, if paused, false if download has not been found
     */
    suspend fun pauseDownload(
        contentId: String,
        waitForPause: Boolean = true
    ): Boolean {
        /**
         * Returns false when the package or its download row is missing, and leaves the database
         * unchanged.
         */
        val contentPackage = packageDao.getById(contentId) ?: return false
        val downloadRecord = packageDownloadDao.findPackageDownload(
            contentPackage.id,
            contentPackage.version
        ) ?: return false
        /**
         * A failed download is set back to QUEUED before the pause flag is set. It then stays
         * queued but is skipped by scheduleDownloads until startDownload clears the flag.
         */
        if (downloadRecord.state == DownloadState.FAILED) {
            packageDownloadDao.updateState(
                contentPackage.id,
                contentPackage.version,
                DownloadState.QUEUED
            )
        }
        packageDownloadDao.updatePaused(
            contentPackage.id,
            contentPackage.version,
            true
        )
        /**
         * Without waiting, the call returns once the flag is stored; the observer cancels the
         * running job later, after its debounce.
         */
        if (!waitForPause) {
            return true
        }
        /**
         * May create a controller if none is cached, and throws if the package's storage is
         * missing.
         */
        getContentPackageDownloader(contentPackage, null)
            .readyState
            .first(DownloadManagerPauseDownloadClosure2())
        return true
    }

    /**
     * Throws IllegalArgumentException for an unknown package. An existing row ends up QUEUED and
     * unpaused, so the next scheduling pass enqueues it unless live work for it already exists.
     */
    suspend fun startDownload(contentId: String, groupKey: String?) {
        val contentPackage = packageDao.getById(contentId)
            ?: throw IllegalArgumentException("Package not found")
        val downloadRecord = packageDownloadDao.findPackageDownload(
            contentPackage.id,
            contentPackage.version
        )
        if (downloadRecord == null) {
            packageDownloadDao.insert(
                PackageDownload(
                    packageId = contentPackage.id,
                    packageVersion = contentPackage.version,
                    state = DownloadState.QUEUED,
                    groupKey = groupKey
                )
            )
        } else {
            // These are separate calls; the observer's one-second debounce usually folds them into
            // one scheduling pass. The last call removes the failure cause stored by an earlier
            // attempt.
            packageDownloadDao.updateGroupKey(
                contentPackage.id,
                contentPackage.version,
                groupKey
            )
            // mark download as queued
            packageDownloadDao.updatePaused(
                contentPackage.id,
                contentPackage.version,
                false
            )
            packageDownloadDao.updateState(
                contentPackage.id,
                contentPackage.version,
                DownloadState.QUEUED
            )
            packageDao.clearFailureCause(
                contentPackage.id,
                contentPackage.version
            )
        }
    }

    /**
     * KLogging supplies the logger used as DownloadManager.logger throughout the class.
     */
    companion object : KLogging()
}
