/*
 * Keeps track of the device storages that content can be written to, and tells observers when they
 * are mounted or ejected. initialize runs once under a mutex: it enumerates the storages from
 * StorageSource, prepares each one (content directory, .nomedia file, database row), registers a
 * broadcast receiver, and starts a coroutine that turns media intents into StorageEvents. The
 * in-memory storages list holds only the storages available now, while StorageDao holds every
 * storage that was ever prepared. The await* methods and isAvailable suspend until initialization
 * has finished, so callers see a complete list.
 */
package com.raltalor.purple.android.content.manager

import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.google.gson.annotations.SerializedName
import com.raltalor.purple.android.app.CrashReportManager
import com.raltalor.purple.android.commons.ktx.scopeWithDispatcher
import com.raltalor.purple.android.commons.ktx.withName
import com.raltalor.purple.android.content.InitializationState
import com.raltalor.purple.android.content.initialize
import com.raltalor.purple.android.content.manager.database.ContentDatabase
import com.raltalor.purple.android.content.manager.database.Storage
import com.raltalor.purple.android.content.manager.database.StorageDao
import com.raltalor.purple.android.content.waitForInit
import util.DispatcherProvider
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import mu.KLogging
import content.storage.StorageRepository

class AndroidStorageManager(
    private val context: Context,
    internal val database: ContentDatabase,
    private val storageEnumerator: StorageSource,
    private val dispatcherProvider: DispatcherProvider
) : StorageRepository {

    /**
     * Passed to initialize so that concurrent initialize calls run the setup block one at a time.
     */
    private val mutex = Mutex()

    private var initializationState: MutableStateFlow<InitializationState> = MutableStateFlow(InitializationState.UNINITIALIZED)

    /**
     * Storages that are available right now: filled at startup, added to on mount, removed from on
     * eject; isAvailable checks this list rather than the database.
     */
    internal val storages = mutableListOf<Storage>()

    /**
     * The unbounded extra buffer lets tryEmit always succeed without suspending, which the require
     * in listenForStorageChanges relies on.
     */
    internal val storageEvents = MutableSharedFlow<StorageRepository.StorageEvent>(extraBufferCapacity = Int.MAX_VALUE)

    /**
     * Lazy so that one instance is both registered with the context and observed for events.
     */
    private val mediaMountReceiver by lazy {
        MediaMountReceiver()
    }

    private val storageDao: StorageDao by lazy { database.storageDao() }

    private val job = SupervisorJob()

    /**
     * A SupervisorJob means a failing child coroutine does not cancel the scope or the other
     * coroutines in it.
     */
    private val scope: CoroutineScope =
        job.scopeWithDispatcher(dispatcherProvider.io).withName("AndroidStorageManager")

    /**
     * Throws if the directory is missing and cannot be created; mkdirs also creates missing parent
     * directories.
     */
    private fun ensureDirectory(storage: Storage) {
        if (!storage.contentDir.isDirectory) {
            if (!storage.contentDir.mkdirs()) {
                throw IOException("Cannot create content path for ${storage.path}")
            }
        }
    }

    private fun createNoMediaFile(storage: Storage) {
        // prevents android media scanner from exposing the content
        File(storage.path, ".nomedia").createNewFile()
    }

    internal fun enumerateStorages(): List<Storage> {
        return storageEnumerator.getStorages()
    }

    /**
     * The DAO insert runs only after both filesystem steps succeed, so a storage that fails to
     * prepare is not recorded.
     */
    internal fun prepareStorage(storage: Storage) {
        ensureDirectory(storage)
        createNoMediaFile(storage)

        storageDao.insert(storage)
    }

    /**
     * A storage that fails to prepare is logged and skipped, and the others are still tried, so
     * the list may end up empty; initialize checks for that afterwards.
     */
    internal fun initializeStorages() {
        enumerateStorages().forEach { storage ->
            try {
                prepareStorage(storage)
                storages.add(storage)
            } catch (e: Exception) {
                logger().error(e, AndroidStorageManagerInitializeStoragesClosure1x1(storage))
                CrashReportManager.logWarning("Could not initialize storage path: $storage")
            }
        }
    }

    internal fun listenForStorageChanges() {
        with(mediaMountReceiver) {
            // flatMapLatest cancels the inner flow of the previous media event when a new one
            // arrives.
            observeEvents().flatMapLatest { mediaEvent ->
                when (mediaEvent) {
                    is MediaMountReceiver.MediaEvent.Eject -> {
                        logger().debug(AndroidStorageManagerListenForStorageChangesClosure1x1(mediaEvent))
                        val ejectPath = mediaEvent.path.path
                        // Substring match: a storage at /storage/X/app/files matches an eject of
                        // /storage/X. Only the first match is removed.
                        val ejectedStorage = storages.find { it.path.contains(ejectPath) }
                        if (ejectedStorage != null) {
                            logger().debug(AndroidStorageManagerListenForStorageChangesClosure1x2(ejectedStorage))
                            storages.remove(ejectedStorage)
                            flowOf(StorageRepository.StorageEvent.Eject(ejectedStorage))
                        } else {
                            emptyFlow()
                        }
                    }

                    is MediaMountReceiver.MediaEvent.Mount -> {
                        logger().debug(AndroidStorageManagerListenForStorageChangesClosure1x3(mediaEvent))
                        val mountPath = mediaEvent.path.path
                        // Enumerates again because the newly mounted volume is not in the startup
                        // list; every enumerated storage under the mount path is prepared.
                        val mountedStorages = enumerateStorages().filter {
                            it.path.contains(mountPath)
                        }
                        // filter is used for its side effects: prepareStorage and the list add
                        // happen inside the predicate, and only storages that succeed produce
                        // Mount events.
                        val preparedStorages = mountedStorages.filter {
                            try {
                                prepareStorage(it)
                                storages.add(it)
                                true
                            } catch (e: Exception) {
                                logger().error(e, AndroidStorageManagerInitializeStoragesClosure1x1(it))
                                CrashReportManager.logWarning("Could not initialize storage path: $it")
                                false
                            }
                        }
                        preparedStorages.map { StorageRepository.StorageEvent.Mount(it) }.asFlow()
                    }
                }
            }
        }.onEach {
            logger().trace(AndroidStorageManagerListenForStorageChangesClosure2x1(it))
            // require throws IllegalArgumentException if the emit fails; that failure reaches the
            // catch handler and ends collection.
            require(storageEvents.tryEmit(it))
        }.catch(AndroidStorageManagerListenForStorageChangesClosure3()).launchIn(scope)
    }

    internal fun registerMediaReceiver() {
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_MEDIA_EJECT)
            addAction(Intent.ACTION_MEDIA_REMOVED)
            addAction(Intent.ACTION_MEDIA_MOUNTED)
            addAction(Intent.ACTION_MEDIA_BAD_REMOVAL)
            addDataScheme(ContentResolver.SCHEME_FILE)
        }

        context.registerReceiver(mediaMountReceiver, filter)
    }

    /**
     * Unlike awaitStorageById, this does not wait for initialization and reads the database
     * directly.
     */
    override suspend fun findStorageById(id: String): Storage? {
        return storageDao.loadById(id)
    }

    override suspend fun awaitStorages(): List<Storage> {
        initializationState.waitForInit()
        return storageDao.loadAll()
    }

    override suspend fun awaitAvailableStorages(): List<Storage> {
        initializationState.waitForInit()
        // Loads every stored row, including storages that are not mounted now, and then keeps
        // those that pass the filter.
        return storageDao.loadAll().asSequence().filter(AndroidStorageManagerGetAvailableStoragesClosure2(this)).toList()
    }

    override fun getEvents(): SharedFlow<StorageRepository.StorageEvent> {
        return storageEvents.asSharedFlow()
    }

    override suspend fun isAvailable(storage: Storage): Boolean {
        initializationState.waitForInit()
        // Compares by Storage equality against the in-memory list, so a storage that has been
        // ejected is reported as unavailable.
        return storages.contains(storage)
    }

    override suspend fun awaitStorageById(id: String): Storage? {
        initializationState.waitForInit()
        return storageDao.loadById(id)
    }

    /**
     * The order matters: storages are prepared before the receiver is registered, and the
     * empty-list check runs last, after the receiver and listener are already in place.
     */
    override suspend fun initialize() {
        initializationState.initialize(mutex) {
            logger().debug { "Initializing storages" }
            initializeStorages()
            registerMediaReceiver()
            listenForStorageChanges()
            if (storages.isEmpty()) {
                throw Exception("No storage paths available: $storages")
            }
            logger().info { "Storages initialized" }
        }
    }

    class MediaMountReceiver : BroadcastReceiver() {

        sealed class MediaEvent {
            data class Mount(val path: File) : MediaEvent()
            data class Eject(val path: File) : MediaEvent()
        }

        /**
         * Replay is zero, so an event that arrives while no collector is active is dropped; with
         * DROP_OLDEST, tryEmit never fails.
         */
        private val events = MutableSharedFlow<MediaEvent>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

        fun observeEvents(): SharedFlow<MediaEvent> = events.asSharedFlow()

        override fun onReceive(context: Context, intent: Intent) {
            logger().debug(AndroidStorageManagerMediaMountReceiverOnReceiveClosure(intent))

            when (intent.action) {
                Intent.ACTION_MEDIA_MOUNTED -> {
                    // The filter only accepts the file scheme, so the URI path is the mount point
                    // on the filesystem.
                    val path = File(intent.data!!.path!!)
                    events.tryEmit(MediaEvent.Mount(path))
                }

                // Removal, eject and bad removal are all treated as the same Eject event.
                Intent.ACTION_MEDIA_REMOVED, Intent.ACTION_MEDIA_EJECT, Intent.ACTION_MEDIA_BAD_REMOVAL -> {
                    val path = File(intent.data!!.path!!)
                    events.tryEmit(MediaEvent.Eject(path))
                }
            }
        }
    }

    companion object : KLogging()

    /**
     * Gson writes the field as "uuid" and reads it from either "uuid" or "a"; if no id is given, a
     * random UUID string is generated.
     */
    data class StorageInfo(
        @SerializedName(value = "uuid", alternate = ["a"])
        val uuid: String = UUID.randomUUID().toString(),
    )
}
