/*
 * Keeps content packages, their bundles, files and downloads in the Room database and turns each
 * stored install state into a PackageState that callers can observe. initialize() runs the JSON
 * migration for each storage and then starts the storage listener, and most accessors and mutators
 * first call initState.waitForInit(). State-changing methods follow one pattern: compute the old
 * PackageState, write through a DAO, compute the new state, then emit PackageStateChanged on
 * packageEvents. indexPackage and update take a mutex keyed by content id, so work on the same id
 * is serialized. Most database work is moved onto the io dispatcher with withContext.
 */
package com.raltalor.purple.android.content.manager

import androidx.room.withTransaction
import app.content.db.PackageDownload
import app.content.db.PackageFile
import app.content.db.PackageFileWithState
import com.raltalor.purple.android.commons.ktx.scopeWithDispatcher
import com.raltalor.purple.android.commons.ktx.withReentrantLock
import com.raltalor.purple.android.content.DownloadState
import com.raltalor.purple.android.content.FileState
import com.raltalor.purple.android.content.InitializationState
import com.raltalor.purple.android.content.PackageInstallState
import com.raltalor.purple.android.content.initialize
import com.raltalor.purple.android.content.manager.database.ContentDatabase
import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.content.manager.database.DownloadFailureCause
import com.raltalor.purple.android.content.manager.database.PackageBundle
import com.raltalor.purple.android.content.manager.database.Storage
import com.raltalor.purple.android.content.waitForInit
import util.DispatcherProvider
import content.storage.PackageEvent
import content.storage.PackageState
import content.storage.StorageRepository
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import mu.KLogging
import org.json.JSONArray
import org.json.JSONObject

internal class PackageStore(
    internal val storageRepository: StorageRepository,
    internal val contentDatabase: ContentDatabase,
    private val dispatcherProvider: DispatcherProvider,
    internal val xarCache: XarCache
) {

    /**
     * Each DAO is fetched lazily on first use, so building the store does not touch the database.
     */
    internal val storageDao by lazy { contentDatabase.storageDao() }
    internal val packageDao by lazy { contentDatabase.packageDao() }
    internal val packageBundleDao by lazy { contentDatabase.packageBundleDao() }
    internal val packageFileDao by lazy { contentDatabase.packageFileDao() }
    internal val packageDownloadDao by lazy { contentDatabase.packageDownloadDao() }

    /**
     * No replay plus an extra buffer of Int.MAX_VALUE means emit does not suspend on slow
     * collectors. With no collector, an emitted event is dropped rather than stored.
     */
    internal val packageEvents = MutableSharedFlow<PackageEvent>(extraBufferCapacity = Int.MAX_VALUE)

    /**
     * Passed to initState.initialize together with the block that does the setup.
     */
    private val initMutex = Mutex()

    /**
     * Starts UNINITIALIZED and is advanced only through initialize(). The waitForInit() calls
     * throughout the class wait on it.
     */
    internal var initState = MutableStateFlow(InitializationState.UNINITIALIZED)

    /**
     * Guards packageMutexes; it is held only for the map lookup, never while package work runs.
     */
    private val packageMutexLock = Mutex()

    // one mutex per content id, guarded by packageMutexLock
    private val packageMutexes = mutableMapOf<String, Mutex>()

    /**
     * The SupervisorJob means a failing child does not cancel the scope's job. The storage-event
     * collector is launched here on the default dispatcher.
     */
    private val scope = SupervisorJob().scopeWithDispatcher(dispatcherProvider.default)

    /**
     * getOrPut under the lock makes concurrent callers with the same id get the same Mutex
     * instance. Entries are only added here, so the map holds one mutex for each distinct content
     * id seen.
     */
    internal suspend fun getPackageMutex(contentId: String): Mutex {
        packageMutexLock.withLock {
            return packageMutexes.getOrPut(contentId) { Mutex() }
        }
    }

    /**
     * Throws IllegalStateException if the package's storage row is missing. It returns NotStored
     * while the repository reports that storage unavailable, and reads no install state in that
     * case.
     */
    internal suspend fun getStateForContentPackage(contentPackage: ContentPackage): PackageState {
        initState.waitForInit()
        val contentId: String = contentPackage.id
        val storage: Storage = checkNotNull(storageDao.loadById(contentPackage.storageId)) {
            "Storage with id ${contentPackage.storageId} for package $contentId not found"
        }
        if (!storageRepository.isAvailable(storage)) {
            return PackageState.NotStored
        }
        val contentVersion: Int = contentPackage.version
        val installState: PackageInstallState = packageDao.getInstallState(contentId, contentVersion)
        return installState.toContentPackageState(contentId, contentVersion)
    }

    /**
     * A null cause means the failure cause is read back from the DAOs. A non-null cause takes
     * precedence in the IndexingFailed and Incomplete branches.
     */
    internal suspend fun PackageInstallState.toContentPackageState(
        contentId: String,
        contentVersion: Int,
        cause: DownloadFailureCause? = null
    ): PackageState = when (this) {
        PackageInstallState.UNKNOWN -> PackageState.Unknown
        PackageInstallState.ADDED -> PackageState.Added
        PackageInstallState.INDEXING -> {
            // isDownloading is true exactly when a download row exists for this id and version.
            val omPackageDownload = packageDownloadDao.findPackageDownload(contentId, contentVersion)
            PackageState.Indexing(isDownloading = omPackageDownload != null)
        }

        PackageInstallState.INDEXING_FAILED -> {
            // The explicit cause wins. Otherwise the stored failureCause is used, which is null
            // when the package row is gone.
            if (cause != null) {
                PackageState.IndexingFailed(cause)
            } else {
                val omContentPackage = packageDao.getByIdAndVersion(contentId, contentVersion)
                PackageState.IndexingFailed(omContentPackage?.failureCause)
            }
        }

        PackageInstallState.INCOMPLETE -> {
            val omPackageDownload: PackageDownload? =
                packageDownloadDao.findPackageDownload(contentId, contentVersion)
            // The download row's failureCause is preferred. The package-level download failure
            // cause is used only when there is no row or its cause is null.
            val downloadFailureCause: DownloadFailureCause? = omPackageDownload?.failureCause
                ?: packageDao.getDownloadFailureCause(contentId, contentVersion)
            // Without a download row, the state falls back to NONE and the download counts as not
            // paused.
            val downloadState: DownloadState = omPackageDownload?.state ?: DownloadState.NONE
            val downloadPaused: Boolean = omPackageDownload?.isPaused ?: false
            // A download row supplies its stored progress. Otherwise progress is the share of
            // files in COMPLETE state, using integer division: 3 of 8 complete gives 300 / 8 = 37.
            val downloadProgress: Int = if (omPackageDownload != null) {
                omPackageDownload.progress
            } else {
                packageFileDao
                    .loadFiles(contentId, contentVersion)
                    .let { files ->
                        val totalFiles: Int = files.size
                        val downloadedFiles: Int =
                            files.count { omPackageFile -> omPackageFile.state == FileState.COMPLETE }
                        // Zero files gives 0 instead of dividing by zero.
                        if (totalFiles == 0) {
                            0
                        } else {
                            downloadedFiles * 100 / totalFiles
                        }
                    }
            }
            PackageState.Incomplete(
                downloadState,
                downloadPaused,
                downloadProgress,
                cause ?: downloadFailureCause
            )
        }

        PackageInstallState.COMPLETE -> PackageState.Complete
    }

    /**
     * Each call launches another collector in scope; initialize() calls it once. Both branches
     * compute the package state from the database only, without the storage availability check
     * used in getStateForContentPackage.
     */
    internal fun listenForStorageChanges() {
        val storageEvents: Flow<StorageRepository.StorageEvent> = storageRepository.getEvents()
        storageEvents
            .onEach { storageEvent ->
                logger.trace(PackageStoreListenForStorageChangesClosure1x1(storageEvent))
                when (storageEvent) {
                    is StorageRepository.StorageEvent.Eject -> {
                        // On eject, every package on that storage is reported as moving from its
                        // stored state to NotStored.
                        val onStorage: List<ContentPackage> =
                            packageDao.getByStorageId(storageEvent.storage.id)
                        for (contentPackage: ContentPackage in onStorage) {
                            val packageInstallState: PackageInstallState =
                                packageDao.getInstallState(contentPackage.id, contentPackage.version)
                            val packageState: PackageState =
                                packageInstallState.toContentPackageState(
                                    contentPackage.id,
                                    contentPackage.version
                                )
                            packageEvents.emit(
                                PackageEvent.PackageStateChanged(
                                    contentPackage,
                                    packageState,
                                    PackageState.NotStored
                                )
                            )
                        }
                    }

                    is StorageRepository.StorageEvent.Mount -> {
                        // On mount, the transition is the reverse: from NotStored to the state
                        // currently recorded in the database.
                        val onStorage: List<ContentPackage> =
                            packageDao.getByStorageId(storageEvent.storage.id)
                        for (contentPackage: ContentPackage in onStorage) {
                            val packageInstallState: PackageInstallState =
                                packageDao.getInstallState(contentPackage.id, contentPackage.version)
                            val packageState: PackageState =
                                packageInstallState.toContentPackageState(
                                    contentId = contentPackage.id,
                                    contentVersion = contentPackage.version
                                )
                            packageEvents.emit(
                                PackageEvent.PackageStateChanged(
                                    contentPackage,
                                    PackageState.NotStored,
                                    packageState
                                )
                            )
                        }
                    }
                }
            }
            .launchIn(scope)
    }

    /**
     * The sequence is lazy, so the xarCache lookups and entry mapping happen only when toList()
     * runs. The files of all bundles are flattened into one list in bundle order.
     */
    internal fun loadPkarFiles(
        pkarBundles: Sequence<PackageBundle>,
        fileIndexer: FileLookup
    ): List<PackageFile> {
        return pkarBundles
            .flatMap { pkar ->
                val xarEntries = xarCache.getOrCreateXarSource(pkar).entries
                xarEntries.asSequence()
                    .filter(PackageStoreLoadPkarFilesClosure1x1)
                    .map(PackageStoreLoadPkarFilesClosure1x2(pkar, fileIndexer))
            }
            .toList()
    }

    /**
     * Runs the migration closure for one storage on the io dispatcher and returns whatever it
     * produces, typed as Any?.
     */
    internal suspend fun migratePackageJson(storage: Storage): Any? {
        return withContext(dispatcherProvider.io, PackageStoreMigratePackageJsonClosure2(storage, this))
    }

    /**
     * A case-insensitive suffix check against four name patterns. For packageId "abc", both
     * "x/TOC-abc.xml" and "x/toc-ABC.XML" match, while "TOC-abcd.xml" does not.
     */
    internal fun isRelevantFile(fileName: String, packageId: String): Boolean {
        return fileName.endsWith("pages-$packageId.xml", ignoreCase = true) ||
                fileName.endsWith("TOC-$packageId.xml", ignoreCase = true) ||
                fileName.endsWith("text-$packageId.css", ignoreCase = true) ||
                fileName.endsWith("bundle-$packageId.xml", ignoreCase = true)
    }

    /**
     * Not an operator, so it is called explicitly as json.iterator(). It walks indices 0 until
     * length() and converts each one through the closure.
     */
    private fun JSONArray.iterator(): Iterator<JSONObject> {
        return (0 until length()).asSequence().map(PackageStoreIteratorClosure(this)).iterator()
    }

    internal fun createContentPackage(
        storageId: String,
        jsonObject: JSONObject
    ): Pair<ContentPackage, List<PackageBundle>> {
        // displayName is optional. id and version use getString and getInt, which throw
        // JSONException if the key is missing or not convertible.
        val displayName: String = jsonObject.optString("displayName", "")
        val contentId: String = jsonObject.getString("id")
        val contentVersion: Int = jsonObject.getInt("version")
        // New packages always start as UNKNOWN. add() later moves them to ADDED.
        val installState = PackageInstallState.UNKNOWN
        val contentPackage = ContentPackage(
            id = contentId,
            version = contentVersion,
            displayName = displayName,
            storageId = storageId,
            state = installState
        )
        // packageContents is required and becomes the bundle list, in array order.
        val jsonArray: JSONArray = jsonObject.getJSONArray("packageContents")
        val bundles = parseBundles(contentPackage, jsonArray)
        return contentPackage to bundles
    }

    private fun parseBundles(
        contentPackage: ContentPackage,
        json: JSONArray
    ): List<PackageBundle> {
        // Entries are added in array order. Each bundle is tagged with the package's id and
        // version so it can be queried per content version.
        return buildList {
            json.iterator().forEach { jsonObject ->
                val contentId = jsonObject.getString("id")
                val contentFilename = jsonObject.getString("fileName")
                val contentSize = jsonObject.getLong("expectedSize")
                val pkarUrl = jsonObject.optString("uri")
                val contentVersion = contentPackage.version
                val packageBundle = PackageBundle(
                    id = contentId,
                    path = contentFilename,
                    size = contentSize,
                    contentId = contentPackage.id,
                    contentVersion = contentVersion,
                    url = pkarUrl
                )
                add(packageBundle)
            }
        }
    }

    /**
     * Returns the bundles stored for this exact id and version.
     */
    suspend fun getPackageBundles(contentPackage: ContentPackage): List<PackageBundle> {
        initState.waitForInit()
        return packageBundleDao.getPackageBundles(contentPackage.id, contentPackage.version)
    }

    /**
     * Matches files by path within one content id and version. The result is a list, so a path may
     * match several rows or none.
     */
    suspend fun getPackageFileWithState(
        contentId: String,
        contentVersion: Int,
        filename: String
    ): List<PackageFileWithState> {
        initState.waitForInit()
        return packageFileDao.getFilesWithStateByPath(contentId, contentVersion, filename)
    }

    suspend fun getStateForContentVersion(
        contentId: String,
        contentVersion: Int
    ): PackageState {
        initState.waitForInit()
        // A missing row yields Unknown rather than an exception. An existing row is resolved with
        // the storage availability check.
        val contentPackage: ContentPackage =
            packageDao.getByIdAndVersion(contentId, contentVersion) ?: return PackageState.Unknown
        return getStateForContentPackage(contentPackage)
    }

    suspend fun getStorageForPackage(
        contentId: String
    ): Storage? {
        initState.waitForInit()
        // The lookup is by content id only, with no version. Null is returned if either the
        // package or its storage row is missing.
        val contentPackage = packageDao.getById(contentId) ?: return null
        return storageDao.loadById(contentPackage.storageId)
    }

    /**
     * The mutex is keyed by content id, not version. Indexing and update() calls for any version
     * of the same id therefore run one after another.
     */
    suspend fun indexPackage(
        contentPackage: ContentPackage,
        fileLookup: FileLookup
    ) {
        withContext(dispatcherProvider.io) {
            logger.debug(PackageStoreIndexPackageClosure2x1(contentPackage))
            initState.waitForInit()
            val contentId = contentPackage.id
            val contentVersion = contentPackage.version
            val packageMutex: Mutex = getPackageMutex(contentId)
            packageMutex.withReentrantLock(
                PackageStoreIndexPackageClosure2x2(
                    this@PackageStore,
                    contentPackage,
                    contentId,
                    contentVersion,
                    fileLookup
                )
            )
        }
    }

    /**
     * Storages are migrated one at a time, in the order awaitStorages returns them. The storage
     * listener starts only after all migrations finish.
     */
    suspend fun initialize() {
        initState.initialize(initMutex) {
            logger.trace { "Initializing package store" }
            val storages: List<Storage> = storageRepository.awaitStorages()
            logger.debug(PackageStoreInitializeClosure2x2(storages))
            for (storage in storages) {
                logger.debug(PackageStoreInitializeClosure2x3(storage))
                migratePackageJson(storage)
                logger.debug(PackageStoreInitializeClosure2x4(storage))
            }
            logger.debug { "Listening for storage changes" }
            listenForStorageChanges()
            logger.debug { "Package store initialized" }
        }
    }

    /**
     * Returns false when no row exists for the id and version. It throws IllegalStateException if
     * the package's storage row is missing.
     */
    suspend fun removeVersion(
        contentId: String,
        contentVersion: Int
    ): Boolean = withContext(dispatcherProvider.io) {
        initState.waitForInit()
        val contentPackage: ContentPackage = packageDao.getByIdAndVersion(
            contentId,
            contentVersion
        ) ?: return@withContext false
        val storage: Storage = checkNotNull(storageDao.loadById(contentPackage.storageId)) {
            "No storage for package $contentPackage found"
        }
        // The install state is read before the delete so that the old PackageState can be built
        // for the event.
        val installState = packageDao.getInstallState(contentId, contentVersion)
        val deletionCount: Int = packageDao.deleteByIdAndVersion(contentId, contentVersion)
        // Only a delete that removed rows emits events. Two events go out in order: a state change
        // to Unknown, then PackageRemoved, both carrying a copy of the package with state UNKNOWN.
        if (deletionCount != 0) {
            // signal that deletion was successful
            val oldState: PackageState = installState.toContentPackageState(
                contentId = contentId,
                contentVersion = contentVersion
            )
            packageEvents.emit(
                PackageEvent.PackageStateChanged(
                    contentPackage.copy(
                        state = PackageInstallState.UNKNOWN
                    ),
                    oldState,
                    PackageState.Unknown
                )
            )
            packageEvents.emit(
                PackageEvent.PackageRemoved(
                    storage,
                    contentPackage.copy(
                        state = PackageInstallState.UNKNOWN
                    )
                )
            )
            true
        } else {
            // signal that deletion failed
            false
        }
    }

    /**
     * Both states come from getStateForContentPackage. While the storage is unavailable, the old
     * and new states are therefore both NotStored.
     */
    suspend fun setDownloadFailed(
        contentPackage: ContentPackage,
        cause: DownloadFailureCause
    ) {
        withContext(dispatcherProvider.io) {
            initState.waitForInit()
            logger.info(PackageStoreSetDownloadFailedClosure2x1(contentPackage, cause))
            val oldState: PackageState = getStateForContentPackage(contentPackage)
            packageDownloadDao.markFailed(contentPackage.id, contentPackage.version, cause)
            val newState: PackageState = getStateForContentPackage(contentPackage)
            packageEvents.emit(PackageEvent.PackageStateChanged(contentPackage, oldState, newState))
        }
    }

    /**
     * The progress value is stored and emitted as given. No PackageState is computed and no
     * state-change event is sent.
     */
    suspend fun setDownloadProgress(
        contentPackage: ContentPackage,
        progress: Int
    ) {
        withContext(dispatcherProvider.io) {
            initState.waitForInit()
            packageDownloadDao.updateProgress(contentPackage.id, contentPackage.version, progress)
            packageEvents.emit(PackageEvent.PackageDownloadProgressChanged(contentPackage, progress))
        }
    }

    /**
     * Updates the download state of the package's download.
     */
    suspend fun setDownloadState(
        contentPackage: ContentPackage,
        downloadState: DownloadState
    ) {
        // The require check runs after waitForInit and throws IllegalArgumentException for NONE.
        // The old and new states bracket the DAO update, as in setDownloadFailed.
        withContext(dispatcherProvider.io) {
            initState.waitForInit()
            require(downloadState != DownloadState.NONE) { "'NONE' cannot be used as new state" }
            logger.debug(PackageStoreSetDownloadStateClosure2x2(contentPackage, downloadState))
            val oldState: PackageState = getStateForContentPackage(contentPackage)
            packageDownloadDao.updateState(contentPackage.id, contentPackage.version, downloadState)
            val newState: PackageState = getStateForContentPackage(contentPackage)
            packageEvents.emit(PackageEvent.PackageStateChanged(contentPackage, oldState, newState))
        }
    }

    /**
     * Unlike the download setters, this method uses no storage availability check, so a package on
     * unavailable storage still reports its stored state. Only the new state receives the explicit
     * cause.
     */
    suspend fun setStateForContentVersion(
        contentPackage: ContentPackage,
        installState: PackageInstallState,
        cause: DownloadFailureCause? = null
    ) {
        withContext(dispatcherProvider.io) {
            initState.waitForInit()
            logger.trace(PackageStoreSetStateForContentVersionClosure2x1(contentPackage, installState, cause))
            val callbackOldState: PackageState = packageDao.getInstallState(
                contentPackage.id,
                contentPackage.version
            ).toContentPackageState(
                contentId = contentPackage.id,
                contentVersion = contentPackage.version
            )
            packageDao.updateStateAndFailureCause(contentPackage.id, contentPackage.version, installState, cause)
            val callbackNewState: PackageState = packageDao.getInstallState(
                contentPackage.id,
                contentPackage.version
            ).toContentPackageState(
                contentId = contentPackage.id,
                contentVersion = contentPackage.version,
                cause = cause
            )
            // The event carries a copy of the package whose state is set to the new install state.
            packageEvents.emit(
                PackageEvent.PackageStateChanged(
                    contentPackage.copy(state = installState),
                    callbackOldState,
                    callbackNewState
                )
            )
        }
    }

    /**
     * Forwards the file's bundleId and path to the overload below.
     */
    suspend fun setStateForPackageFile(packageFile: PackageFile, fileState: FileState) {
        setStateForPackageFile(packageFile.bundleId, packageFile.path, fileState)
    }

    /**
     * Updates a single file row by bundle id and path. No event is emitted and no package state is
     * recomputed.
     */
    suspend fun setStateForPackageFile(bundleId: String, path: String, fileState: FileState) {
        initState.waitForInit()
        packageFileDao.updateState(bundleId, path, fileState)
    }

    /**
     * Throws IllegalStateException if the current storage row is missing, before anything is
     * written.
     */
    suspend fun setStorageForPackage(
        contentPackage: ContentPackage,
        newStorage: Storage
    ) {
        withContext(dispatcherProvider.io) {
            initState.waitForInit()
            val oldStorage = checkNotNull(storageDao.loadById(contentPackage.storageId)) {
                "Storage with id ${contentPackage.storageId} for package ${contentPackage.id} not found"
            }
            packageDao.updateStorageId(contentPackage.id, contentPackage.version, newStorage.id)
            // Listeners see the package removed from the old storage, with state UNKNOWN, and then
            // added to the new one, as two separate events.
            packageEvents.emit(
                PackageEvent.PackageRemoved(
                    oldStorage,
                    contentPackage.copy(state = PackageInstallState.UNKNOWN)
                )
            )
            packageEvents.emit(PackageEvent.PackageAdded(newStorage, contentPackage))
        }
    }

    /**
     * Shares the per-content-id mutex with indexPackage, so an update never overlaps indexing of
     * the same id.
     */
    suspend fun update(
        contentPackage: ContentPackage,
        packageBundles: List<PackageBundle>,
        fileLookup: FileLookup
    ) {
        withContext(dispatcherProvider.io) {
            logger.info(PackageStoreUpdateClosure2x1(contentPackage))
            initState.waitForInit()
            val packageMutex: Mutex = getPackageMutex(contentPackage.id)
            packageMutex.withReentrantLock(
                PackageStoreUpdateClosure2x2(contentPackage, this@PackageStore, packageBundles, fileLookup)
            )
        }
    }

    /**
     * Keyed by content id alone, so it applies to every download row the DAO matches for that id.
     */
    suspend fun updateDownloadTimestamp(contentId: String, timestamp: Long) {
        initState.waitForInit()
        packageDownloadDao.updateUpdatedAt(contentId, timestamp)
    }

    /**
     * Bundles are split into pkar and asset sequences, then all rows are written inside one Room
     * transaction. setStateForContentVersion then records ADDED and emits a state change before
     * PackageAdded is emitted.
     */
    suspend fun add(
        storage: Storage,
        contentPackage: ContentPackage,
        packageBundles: List<PackageBundle>
    ) {
        withContext(dispatcherProvider.io) {
            logger.debug(PackageStoreAddClosure2x1(contentPackage))
            initState.waitForInit()
            val pkarBundles: Sequence<PackageBundle> = packageBundles.pkars()
            val nonPkarBundles: Sequence<PackageBundle> = packageBundles.assets()
            contentDatabase.withTransaction(
                PackageStoreAddClosure2x2(this@PackageStore, contentPackage, pkarBundles, nonPkarBundles)
            )
            setStateForContentVersion(contentPackage, PackageInstallState.ADDED)
            packageEvents.emit(PackageEvent.PackageAdded(storage, contentPackage))
        }
    }

    /**
     * A lookup by id only, returning null when no package has this id.
     */
    suspend fun getContentPackage(contentId: String): ContentPackage? {
        initState.waitForInit()
        return packageDao.getById(contentId)
    }

    /**
     * Returns null when no bundle has this id.
     */
    suspend fun getPackageBundle(packageBundleId: String): PackageBundle? {
        initState.waitForInit()
        return packageBundleDao.getPackageBundle(packageBundleId)
    }

    /**
     * Loads the file rows for this exact id and version, without their states.
     */
    suspend fun getContentPackageFiles(contentPackage: ContentPackage): List<PackageFile> {
        initState.waitForInit()
        return packageFileDao.loadFiles(contentPackage.id, contentPackage.version)
    }

    /**
     * Delegates to the id-and-version overload below.
     */
    suspend fun getContentPackageFilesWithState(contentPackage: ContentPackage): List<PackageFileWithState> {
        return getContentPackageFilesWithState(
            contentId = contentPackage.id,
            contentVersion = contentPackage.version
        )
    }

    suspend fun getContentPackageFilesWithState(
        contentId: String,
        contentVersion: Int
    ): List<PackageFileWithState> {
        initState.waitForInit()
        return packageFileDao.loadFilesWithState(contentId, contentVersion)
    }

    /**
     * A read-only view, so collectors cannot emit into packageEvents. A new wrapper is built on
     * each access.
     */
    val events: SharedFlow<PackageEvent>
        get() = packageEvents.asSharedFlow()

    /**
     * Supplies the logger used throughout the class.
     */
    companion object : KLogging()
}
