/*
 * Serves as the per-application content manager. It opens the Room content database with its
 * migrations and wires a storage manager, XarCache, a package store and a download manager, which
 * share that database, one OkHttpClient and the IO dispatcher. Most queries first call
 * waitForInit, so they suspend until initialize has run, then read from the package store or the
 * storage manager; download calls go to the download manager. Package store events are forwarded
 * to the registered listeners, and the internal download callbacks write download state back to
 * the store. getInstance keeps one instance for the current application context.
 */
package com.raltalor.purple.android.content.manager

import android.content.Context
import androidx.room.Room
import androidx.work.WorkManager
import app.content.db.AllowDownloadOnMobileMigration
import app.content.db.DownloadFailureCauseMigration
import app.content.db.DownloadGroupKeyMigration
import app.content.db.DownloadStateResetMigration
import app.content.db.PackageBundleUrlMigration
import app.content.db.PackageFailureCauseMigration
import app.content.db.PackageFile
import app.content.db.getStorageContentDir
import app.content.db.getStoragePackageDir
import app.content.db.getVersionDir
import com.raltalor.purple.android.commons.connectivity.ConnectivityServiceImpl
import com.raltalor.purple.android.commons.ktx.scopeWithDispatcher
import com.raltalor.purple.android.content.ContentManagerListener
import com.raltalor.purple.android.content.DownloadException
import com.raltalor.purple.android.content.DownloadState
import com.raltalor.purple.android.content.FileState
import com.raltalor.purple.android.content.InitializationState
import com.raltalor.purple.android.content.PackageInstallState
import com.raltalor.purple.android.content.initialize
import com.raltalor.purple.android.content.manager.database.ContentDatabase
import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.content.manager.database.PackageBundle
import com.raltalor.purple.android.content.manager.database.Storage
import com.raltalor.purple.android.content.manager.downloads.DownloadManager
import com.raltalor.purple.android.content.waitForInit
import content.storage.ContentController
import content.storage.ContentDirectory
import content.storage.ContentManager
import content.storage.PackageEvent
import content.storage.PackageState
import content.storage.RequestFactory
import content.storage.StorageRepository
import java.io.File
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import mu.KLogging
import okhttp3.OkHttpClient
import util.DefaultDispatcherProvider
import util.DispatcherProvider

/**
 * The app's [ContentManager]: one per application, see [getInstance].
 *
 * Packages are kept in the content database and stored on the storages that [AndroidStorageManager] finds;
 * [DownloadManager] queues their downloads as `DownloadWorker`s of the app's WorkManager.
 */
class AndroidContentManager private constructor(
    private val context: Context,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : ContentManager, WorkManagerProvider {

    class Configuration(val dispatcher: CoroutineDispatcher)

    /**
     * Built on the provider's IO dispatcher; onDownloadStart and onDownloadStop block on it
     * through runBlocking.
     */
    val configuration = Configuration(dispatcherProvider.io)

    /** The context whose cache directory holds the files made for the packages. */
    val contentBasePath: Context
        get() = context

    /**
     * Passed to indexPackage and update, so each package's files are sorted by
     * ContentFileClassifier.
     */
    val fileLookup: FileLookup = ContentFileClassifier()

    /**
     * Opens "content.db" in the application context; Room applies the listed migrations whose
     * version ranges lead from an older file's schema to the current one.
     */
    private val database: ContentDatabase = Room.databaseBuilder(context, ContentDatabase::class.java, "content.db")
        .addMigrations(
            AllowDownloadOnMobileMigration,
            DownloadFailureCauseMigration,
            PackageBundleUrlMigration,
            PackageFailureCauseMigration,
            DownloadStateResetMigration,
            DownloadGroupKeyMigration
        )
        .build()

    /**
     * A single client, shared with XarCache and visible to other classes of the module.
     */
    internal val okHttpClient = OkHttpClient()

    private val storageManager = AndroidStorageManager(context, database, AndroidStorageEnumerator(context), dispatcherProvider)

    /**
     * Initializers run in declaration order, so storageManager exists before packageStore uses it.
     * XarCache and DownloadManager receive this before urlProvider, listeners,
     * initializationState, mutex and scope are set, so they must not read those while being built.
     */
    private val xarCache = XarCache(this, okHttpClient)

    private val packageStore = PackageStore(storageManager, database, dispatcherProvider, xarCache)

    private val downloadManager = DownloadManager(
        context = context,
        androidContentManager = this,
        contentDatabase = database,
        connectivityService = ConnectivityServiceImpl(context),
        xarCache = xarCache,
        dispatcherProvider = dispatcherProvider
    )

    /**
     * Null until setUrlProvider is called; getUrlProvider hands it out as is.
     */
    private var urlProvider: RequestFactory? = null

    /**
     * A copy-on-write set, so listeners may be added or removed while an event is being delivered,
     * and adding the same listener twice keeps one entry.
     */
    private val listeners = CopyOnWriteArraySet<ContentManagerListener>()

    /**
     * Starts UNINITIALIZED; the initialize extension changes it under mutex, and each waitForInit
     * call suspends on it.
     */
    private val initializationState = MutableStateFlow(InitializationState.UNINITIALIZED)

    private val mutex = Mutex()

    /**
     * SupervisorJob keeps one failing child, such as a progress update, from cancelling the event
     * forwarding or other coroutines in this scope.
     */
    private val scope = SupervisorJob().scopeWithDispatcher(dispatcherProvider.io)

    suspend fun initialize() {
        // Storages start first, then the package store and the downloads; event forwarding starts
        // last, after the stores exist.
        initializationState.initialize(mutex) {
            storageManager.initialize()
            packageStore.initialize()
            downloadManager.initialize()
            listenForPackageChanges()
        }
    }

    /**
     * Gives the store only after initialization, so members that go through it need no waitForInit
     * of their own.
     */
    internal suspend fun getPackageStore(): PackageStore {
        initializationState.waitForInit()
        return packageStore
    }

    private fun listenForPackageChanges() {
        // Events are filtered through
        // AndroidContentManagerListenForPackageChangesInlinedFilterIsInstanceClosure and passed to
        // every listener with null as the last argument. Because onEach lies upstream of catch, an
        // exception thrown by a listener also goes to the catch handler, not to scope.
        AndroidContentManagerListenForPackageChangesInlinedFilterIsInstanceClosure(packageStore.events)
            .onEach { event ->
                listeners.forEach {
                    it.onContentPackageStateChanged(event.contentPackage, event.oldState, event.newState, null)
                }
            }
            .catch(AndroidContentManagerListenForPackageChangesClosure2())
            .launchIn(scope)
    }

    /**
     * Looked up from the stored context on every call.
     */
    override fun getWorkManager(): WorkManager = WorkManager.getInstance(context)

    override fun getUrlProvider(): RequestFactory? = urlProvider

    override fun setUrlProvider(urlProvider: RequestFactory) {
        this.urlProvider = urlProvider
    }

    override fun addListener(listener: ContentManagerListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: ContentManagerListener) {
        listeners.remove(listener)
    }

    override suspend fun getStorages(): List<Storage> {
        initializationState.waitForInit()
        return storageManager.awaitAvailableStorages()
    }

    override suspend fun findStorage(id: String): Storage? {
        initializationState.waitForInit()
        return storageManager.awaitStorageById(id)
    }

    /**
     * Unlike the other storage queries, this one does not wait for initialization.
     */
    override suspend fun isStorageAvailable(storage: Storage): Boolean = storageManager.isAvailable(storage)

    override fun storageEvents(): Flow<StorageRepository.StorageEvent> = storageManager.getEvents()

    override suspend fun selectStorage(storage: Storage): Boolean {
        logger.info { "storage ${storage.id} selected" }
        // Only logs the choice. It returns true when some package lies on another storage: with
        // packages on A and B and B selected, the result is true; with no packages, it is false.
        return getContentPackages().any { it.storageId != storage.id }
    }

    override fun packageEvents(): Flow<PackageEvent> = packageStore.events

    override suspend fun getContentPackages(): List<ContentPackage> {
        initializationState.waitForInit()
        return packageStore.packageDao.getAll()
    }

    override suspend fun getContentPackages(storage: Storage): List<ContentPackage> {
        initializationState.waitForInit()
        // The lookup by storage id runs on the IO dispatcher.
        return withContext(dispatcherProvider.io) { packageStore.packageDao.getByStorageId(storage.id) }
    }

    override suspend fun getContentPackage(contentId: String): ContentPackage? =
        getPackageStore().getContentPackage(contentId)

    override suspend fun getPackageFiles(contentId: String, version: Int): List<PackageFile> {
        initializationState.waitForInit()
        return packageStore.packageFileDao.loadFiles(contentId, version)
    }

    override suspend fun getPackageState(contentId: String, version: Int): PackageState =
        getPackageStore().getStateForContentVersion(contentId, version)

    override suspend fun addPackage(contentPackage: ContentPackage, packageBundles: List<PackageBundle>, storageId: String?) {
        logger.debug(AndroidContentManagerAddPackageClosure2(contentPackage, storageId))
        initializationState.waitForInit()
        // A null storageId, or one that awaitStorageById resolves to null, falls back to the first
        // available storage; first() throws NoSuchElementException when none is available.
        val storage = storageId?.let { storageManager.awaitStorageById(it) }
            ?: storageManager.awaitAvailableStorages().first()
        // The stored copy carries the chosen storage's id, whatever storageId the caller's package
        // held.
        packageStore.add(storage, contentPackage.copy(storageId = storage.id), packageBundles)
    }

    /** Indexes the files of the package now, instead of waiting for its download. */
    suspend fun indexPackageNow(contentPackage: ContentPackage) {
        logger.debug(AndroidContentManagerIndexPackageNowClosure2(contentPackage))
        // Goes through getPackageStore, so it waits for initialization; fileLookup sorts the
        // files.
        getPackageStore().indexPackage(contentPackage, fileLookup)
    }

    override suspend fun updatePackage(contentPackage: ContentPackage, packageBundles: List<PackageBundle>) {
        logger.debug(AndroidContentManagerUpdatePackageClosure2(contentPackage))
        val store = getPackageStore()
        // Throws IllegalStateException when the package was never added.
        val oldPackage = checkNotNull(store.getContentPackage(contentPackage.id)) {
            "Package ${contentPackage.id} not found"
        }
        // Waits for a running download to stop before files on disk are touched; unlike
        // removePackage, it does not stop the download itself.
        waitForDownloadStop(oldPackage.id)
        val storage = checkNotNull(store.getStorageForPackage(oldPackage.id))
        // The old version's completed files are listed before store.update replaces the package's
        // records.
        val oldFiles = store.getContentPackageFiles(oldPackage).filter { it.state == FileState.COMPLETE }
        val newPackage = contentPackage.copy(storageId = storage.id)
        store.update(newPackage, packageBundles, fileLookup)
        // An unchanged version only updates the records, so updating version 3 to version 3 moves
        // no files.
        if (oldPackage.version == newPackage.version) {
            return
        }
        val oldDir = storage.getStoragePackageDir(oldPackage)
        val newDir = storage.getStoragePackageDir(newPackage)
        val newFiles = store.getContentPackageFiles(newPackage).associateBy { it.path }
        for (file in oldFiles) {
            // A completed file is moved only when the new version lists the same path with the
            // same size and checksum. If a.css has 120 bytes and checksum X in both versions, it
            // moves; if its size changes to 130, it stays behind and is deleted with oldDir.
            val newFile = newFiles[file.path] ?: continue
            if (newFile.size != file.size || newFile.checksum != file.checksum) {
                continue
            }
            logger.debug(AndroidContentManagerUpdatePackageClosure4x1(file))
            val from = File(oldDir, file.path)
            val to = File(newDir, file.path)
            // Creates missing parent folders for nested paths such as img/a.png.
            to.parentFile?.mkdirs()
            // renameTo can fail, for example when the target exists; the file is then only logged,
            // its new record keeps its state, and it is deleted with oldDir.
            if (from.renameTo(to)) {
                store.setStateForPackageFile(newFile, FileState.COMPLETE)
            } else {
                logger.warn(AndroidContentManagerUpdatePackageClosure4x2(from, to))
            }
        }
        // Removes the old version's directory and every file not moved out of it.
        oldDir.deleteRecursively()
    }

    override suspend fun removePackage(contentId: String): Boolean {
        val store = getPackageStore()
        // An unknown id returns false without touching downloads or files.
        val contentPackage = store.getContentPackage(contentId) ?: return false
        // Stops the downloader, then waits until it reports stopped, before any directory is
        // deleted.
        downloadManager.getContentPackageDownloader(contentId).stop()
        waitForDownloadStop(contentId)
        val storage = store.getStorageForPackage(contentId)
        val removed = store.removeVersion(contentId, contentPackage.version)
        // The package's directory on its storage is deleted without a check, while only a failure
        // to delete the version directory under the context is logged. The result reflects the
        // database removal alone.
        storage?.getStorageContentDir(contentId)?.deleteRecursively()
        if (!context.getVersionDir(contentId, contentPackage.version).deleteRecursively()) {
            logger.warn(AndroidContentManagerRemovePackageClosure2x1)
        }
        return removed
    }

    override suspend fun startDownload(contentId: String, groupKey: String?) {
        logger.debug(AndroidContentManagerStartDownloadClosure2x1(contentId))
        initializationState.waitForInit()
        downloadManager.startDownload(contentId, groupKey)
    }

    override suspend fun pauseDownload(contentId: String): Boolean {
        logger.debug(AndroidContentManagerPauseDownloadClosure2(contentId))
        initializationState.waitForInit()
        return downloadManager.pauseDownload(contentId)
    }

    /** Suspends until the download of the package has stopped. */
    private suspend fun waitForDownloadStop(contentId: String) {
        // Suspends until readyState emits a value that
        // AndroidContentManagerWaitForDownloadStopClosure2 accepts.
        downloadManager.getContentPackageDownloader(contentId)
            .readyState
            .first(AndroidContentManagerWaitForDownloadStopClosure2())
    }

    /** The download controller of the package, for the download worker. */
    suspend fun indexContent(contentId: String): ContentController {
        initializationState.waitForInit()
        return downloadManager.getContentPackageDownloader(contentId)
    }

    override suspend fun getContentDirectory(contentId: String): ContentDirectory {
        val store = getPackageStore()
        val contentPackage = checkNotNull(store.getContentPackage(contentId)) { "Package $contentId not found" }
        // Packages that were only added, or whose indexing failed, are indexed right away, before
        // the directory is built.
        if (contentPackage.state == PackageInstallState.ADDED || contentPackage.state == PackageInstallState.INDEXING_FAILED) {
            indexPackageNow(contentPackage)
        }
        // The downloader and database are given as lambdas, so the provider looks them up when it
        // needs them, not here.
        return DefaultContentProvider(
            androidContentManager = this,
            contentPackageDownloaderProvider = { downloadManager.getContentPackageDownloader(contentId) },
            contentDatabaseProvider = { database },
            contentId = contentId
        )
    }

    /**
     * A cold flow: nothing moves until it is collected, and each collection repeats the work.
     * Packages are counted from 1: three packages emit 1/3, 2/3 and 3/3, and a package already on
     * the target is counted without being moved.
     */
    override fun moveContentPackages(contentPackages: List<ContentPackage>, storage: Storage): Flow<ContentManager.MoveOperation> = flow {
        val store = getPackageStore()
        try {
            contentPackages.forEachIndexed { index, contentPackage ->
                logger.info(AndroidContentManagerMovePackagesClosure4x2x1(contentPackage, index, contentPackages.size))
                // A package without a storage throws IllegalStateException and ends the flow.
                val oldStorage = checkNotNull(store.getStorageForPackage(contentPackage.id))
                if (oldStorage.id != storage.id) {
                    waitForDownloadStop(contentPackage.id)
                    // The directory moves before the new storage is recorded, so a failed move
                    // leaves the record pointing at the old storage.
                    moveTo(oldStorage.getStorageContentDir(contentPackage.id), storage.getStorageContentDir(contentPackage.id))
                    store.setStorageForPackage(contentPackage, storage)
                }
                emit(ContentManager.MoveOperation(contentPackage, index + 1, contentPackages.size))
            }
        } catch (e: Exception) {
            // Rethrown after logging, so the collector sees the failure and the packages after it
            // are not moved.
            logger.error(e, AndroidContentManagerMovePackagesClosure4x3(storage, e))
            throw e
        }
    }

    private fun moveTo(from: File, to: File) {
        try {
            // A missing source counts as done. A rename is tried first; when it fails, the tree is
            // copied with overwrite and the source is deleted afterwards.
            if (!from.exists() || from.renameTo(to)) {
                return
            }
            from.copyRecursively(to, overwrite = true)
            from.deleteRecursively()
        } catch (e: Exception) {
            logger.error(e, AndroidContentManagerMoveToClosure2(from, to))
            throw e
        }
    }

    internal fun onDownloadStart(contentPackageDownloader: ContentController, contentPackage: ContentPackage) {
        // Blocks the calling thread until the DOWNLOADING state has been written on the
        // configuration's dispatcher.
        runBlocking(configuration.dispatcher) {
            packageStore.setDownloadState(contentPackage, DownloadState.DOWNLOADING)
        }
    }

    internal fun onDownloadError(contentPackageDownloader: ContentController, contentPackage: ContentPackage, throwable: Throwable) {
        // Only logs the error's failure cause; the stored state is not changed here.
        logger.warn { "[${contentPackage.id}] download error: ${throwable.unwrapDownloadException().toFailureCause()}" }
    }

    internal fun onDownloadStop(contentPackageDownloader: ContentController, contentPackage: ContentPackage) {
        logger.debug { "[${contentPackage.id}] download stopped" }
        runBlocking(configuration.dispatcher) {
            // a paused download waits queued until it is resumed; its listeners learn that it stopped
            if ((packageStore.getStateForContentPackage(contentPackage) as? PackageState.Incomplete)?.isPaused == true) {
                // Any other state, including one that is not Incomplete, stays as it is.
                packageStore.setDownloadState(contentPackage, DownloadState.QUEUED)
            }
        }
    }

    internal fun onDownloadProgress(contentPackage: ContentPackage, percentage: Int, bytesPerSecond: Long, remainingSeconds: Long) {
        // Launched instead of blocking, so the caller returns at once; only the percentage is
        // stored, while speed and remaining time are dropped.
        scope.launch {
            packageStore.setDownloadProgress(contentPackage, percentage)
        }
    }

    /** Stops the download; it is queued again, to run when the worker runs again. */
    internal suspend fun removeDownload(contentPackageController: ContentController, contentPackage: ContentPackage) {
        // The controller stops before the package is marked QUEUED.
        contentPackageController.stop()
        packageStore.setDownloadState(contentPackage, DownloadState.QUEUED)
    }

    /** Stops the download that failed with [exception]. */
    internal suspend fun failDownload(contentPackageController: ContentController, contentPackage: ContentPackage, exception: DownloadException) {
        // Only logs and stops the controller; the stored download state is not changed here.
        logger.warn { "[${contentPackage.id}] download failed: ${exception.message}" }
        contentPackageController.stop()
    }

    companion object : KLogging() {

        /**
         * Volatile, so the unlocked first check in getInstance sees an instance that another
         * thread has published.
         */
        @Volatile
        private var instance: AndroidContentManager? = null

        /** The content manager of the application that [context] belongs to. */
        @JvmStatic
        fun getInstance(context: Context): AndroidContentManager {
            // The instance is keyed and built on the application context, so an activity context
            // passed in is never kept.
            val application = context.applicationContext
            // Fast path without locking; an instance for a different application context is not
            // reused.
            instance?.takeIf { it.context === application }?.let { return it }
            // Checked again under the companion's lock, so concurrent first calls create one
            // instance.
            return synchronized(this) {
                instance?.takeIf { it.context === application }
                    ?: AndroidContentManager(application).also { instance = it }
            }
        }
    }
}
