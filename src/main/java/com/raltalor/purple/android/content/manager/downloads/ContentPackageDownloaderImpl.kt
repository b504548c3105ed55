/*
 * Downloads the files of one content package and keeps their states and the package's progress in
 * the package store. start() runs one full download at a time under a mutex: it downloads the
 * metadata files first, checks free space, then launches one coroutine per remaining file and
 * finally updates progress and marks the package complete if every file is complete. load(path)
 * fetches single files on demand, and stop() cancels the shared CancellationSignal that the copy
 * loops and the FileDownloader check. Files of `.pkar` bundles are extracted from archive sources
 * held by xarCache, other files are downloaded by URL, and both end in completeFile's checksum
 * check.
 */
package com.raltalor.purple.android.content.manager.downloads

import androidx.core.os.CancellationSignal
import androidx.core.os.OperationCanceledException
import app.content.db.PackageFileWithState
import app.content.db.getStoragePackageDir
import app.content.db.hasValidChecksum
import app.content.db.isPkar
import app.content.db.toPackageFile
import app.content.db.verifyChecksum
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.commons.network.OfflineException
import com.raltalor.purple.android.content.DownloadState
import com.raltalor.purple.android.content.FileState
import com.raltalor.purple.android.content.NotEnoughFreeSpaceException
import com.raltalor.purple.android.content.PackageInstallState
import com.raltalor.purple.android.content.manager.AndroidContentManager
import com.raltalor.purple.android.content.manager.FileDownloader
import com.raltalor.purple.android.content.manager.PackageStore
import com.raltalor.purple.android.content.manager.ProgressInputStream
import com.raltalor.purple.android.content.manager.ProgressTracker
import com.raltalor.purple.android.content.manager.XarCache
import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.content.manager.database.PackageBundle
import com.raltalor.purple.android.content.manager.database.Storage
import com.raltalor.purple.android.content.manager.fromResponseCode
import com.raltalor.purple.android.content.manager.getBundleFileName
import com.raltalor.purple.android.content.manager.isFile
import com.raltalor.purple.android.content.manager.retry
import content.storage.ContentController
import content.storage.ContentPackageDownloadListener
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import mu.KLogging

/**
 * Downloads the files of one content package into its directory on [storage]: entries of the package's `.pkar`
 * bundles are read from the archives on the server, assets are downloaded as files. [readyState] is `true` while
 * the package downloads.
 */
internal class ContentPackageDownloaderImpl(
    private val androidContentManager: AndroidContentManager,
    val contentPackage: ContentPackage,
    private val connectivityService: ConnectivityService,
    private val storage: Storage,
    val progressNotifier: ContentPackageDownloadListener,
    private val xarCache: XarCache
) : ContentController {

    /**
     * Set only inside start(). load() reads it to decide whether a cancelled signal may be
     * replaced.
     */
    private val downloading = MutableStateFlow(false)

    override val readyState: StateFlow<Boolean> = downloading.asStateFlow()

    /**
     * Serialises start(): a second call suspends until the running download has finished.
     */
    private val downloadMutex = Mutex()

    /**
     * A CancellationSignal stays cancelled once cancelled, so a new one is made for each start()
     * and for load() after a stop. It is volatile because stop() can run on another thread while
     * downloads read it.
     */
    @Volatile
    private var cancellationSignal = CancellationSignal()

    /**
     * Computed from the storage and the package on every access.
     */
    val contentDirectory: File
        get() = storage.getStoragePackageDir(contentPackage)

    suspend fun packageStore(): PackageStore = androidContentManager.getPackageStore()

    override suspend fun start() {
        downloadMutex.withLock {
            // A fresh signal, so that a stop() of an earlier run does not abort this one.
            cancellationSignal = CancellationSignal()
            downloading.value = true
            try {
                // coroutineScope returns only when the closure and any children it launched have
                // finished, so this completes before the start is reported.
                coroutineScope(ContentPackageDownloaderImplStartClosure4(this))
                progressNotifier.onDownloadStart(this, contentPackage)
                performDownload()
                logger.info(ContentPackageDownloaderImplStartClosure3(this))
            } catch (e: Exception) {
                logger.warn(ContentPackageDownloaderImplStartClosure5(e))
                // Cancellations are rethrown like any other failure but are not reported as
                // download errors.
                if (e !is OperationCanceledException && e !is kotlinx.coroutines.CancellationException) {
                    progressNotifier.onDownloadError(this, contentPackage, e)
                }
                throw e
            } finally {
                // Runs after success, failure and cancellation alike, so listeners always get
                // onDownloadStop.
                downloading.value = false
                progressNotifier.onDownloadStop(this, contentPackage)
            }
        }
    }

    override suspend fun load(path: String) {
        // After a stop with no download running, a new signal lets on-demand loads work again.
        // While a download runs, the cancelled signal is kept, so a load may be cancelled with it.
        if (cancellationSignal.isCanceled && !downloading.value) {
            cancellationSignal = CancellationSignal()
        }
        ensureFileAvailable(path)
    }

    /**
     * Only cancels the signal, not the coroutines. Copy loops notice it before their next read,
     * and the FileDownloader is handed the signal.
     */
    override suspend fun stop() {
        cancellationSignal.cancel()
    }

    /**
     * mkdirs returns false when the directory already exists; that result is ignored.
     */
    fun prepareDownload() {
        contentDirectory.mkdirs()
    }

    private suspend fun performDownload() {
        // Metadata comes first, and the file list is read afterwards so that it reflects those
        // downloads.
        ensureMetadataAvailable()
        val store = packageStore()
        val files = store.getContentPackageFilesWithState(contentPackage)
        // Files for which the closure holds are dropped; the rest are ordered by
        // DescendingComparator.
        val missingFiles = files
            .filterNot(ContentPackageDownloaderImplPerformDownloadMissingFilesClosure2x1)
            .sortedWith(DescendingComparator())
        // Fails before any other file is downloaded if the remaining files do not fit.
        checkSpaceRequirements(missingFiles)
        val bundles = store.getPackageBundles(contentPackage).associateBy { it.id }
        val totalSize = files.sumOf { it.size }
        val session = ProgressTracker(totalSize, ProgressListener(this))
        // Starts the tracker at the share already present. For example, with 100 MB in total and
        // 30 MB missing, it begins at 70 MB.
        session.skipBytes(totalSize - missingFiles.sumOf { it.size })
        val fileDownloader = FileDownloader(androidContentManager.okHttpClient, session)
        // One semaphore with PARALLEL_FILE_DOWNLOADS (4) permits is shared by every launched
        // block.
        val semaphore = Semaphore(PARALLEL_FILE_DOWNLOADS)
        coroutineScope {
            missingFiles.forEach { packageFile ->
                launch(
                    block = ContentPackageDownloaderImplPerformDownloadClosure2x1x1x1(
                        semaphore,
                        this@ContentPackageDownloaderImpl,
                        packageFile,
                        bundles,
                        session,
                        fileDownloader
                    )
                )
            }
        }
        updateDownloadProgressAndState()
    }

    private fun checkSpaceRequirements(files: List<PackageFileWithState>) {
        val requiredBytes = files.map(ContentPackageDownloaderImplCheckSpaceRequirementsClosure2).sum()
        // mkdirs first, because File.usableSpace returns 0 for a path that does not exist.
        val directory = contentDirectory.also { it.mkdirs() }
        // For example, 500 bytes needed against 400 usable throws NotEnoughFreeSpaceException.
        if (requiredBytes > directory.usableSpace) {
            throw NotEnoughFreeSpaceException("$requiredBytes bytes needed, ${directory.usableSpace} available")
        }
    }

    private suspend fun ensureMetadataAvailable() {
        // Files kept by the first closure and not rejected by the second are downloaded one after
        // another.
        val metadataFiles = packageStore().getContentPackageFilesWithState(contentPackage)
            .filter(ContentPackageDownloaderImplEnsureMetadataAvailableClosure2)
            .filterNot(ContentPackageDownloaderImplEnsureMetadataAvailableClosure3)
        try {
            metadataFiles.forEach { downloadPackageFile(it) }
        } catch (e: Exception) {
            logger.warn(ContentPackageDownloaderImplEnsureMetadataAvailableClosure5)
            // On any failure the whole xarCache is cleared before the exception is rethrown.
            clearXarSourceCache()
            throw e
        }
    }

    private suspend fun ensureFileAvailable(path: String) {
        // Only files that are not COMPLETE in the store, or whose file is missing on disk, are
        // downloaded. If all are present, nothing happens and no connectivity check is made.
        packageStore().getPackageFileWithState(contentPackage.id, contentPackage.version, path)
            .filter { it.state != FileState.COMPLETE || !File(contentDirectory, it.path).isFile }
            .forEach { packageFile ->
                logger.debug(ContentPackageDownloaderImplEnsureFileAvailableClosure3x1x1(this, packageFile))
                // Checked before each file, so an earlier file may already be downloaded when
                // OfflineException is thrown.
                if (!connectivityService.isConnected()) {
                    logger.warn(ContentPackageDownloaderImplEnsureFileAvailableClosure3x1x2(this))
                    throw OfflineException("Cannot download ${packageFile.path} while offline")
                }
                downloadPackageFile(packageFile)
            }
    }

    private suspend fun downloadPackageFile(packageFile: PackageFileWithState) {
        // A file whose bundle is not in the store fails with IllegalStateException.
        val bundle = checkNotNull(packageStore().getPackageBundle(packageFile.bundleId)) {
            "No bundle ${packageFile.bundleId} for ${packageFile.path}"
        }
        // A tracker of its own, sized to this file, unlike performDownload, which shares one
        // tracker for the whole package.
        val session = ProgressTracker(packageFile.size)
        try {
            // The whole attempt, including the checksum check in completeFile, is run through
            // retry(3).
            retry(3) {
                if (bundle.isPkar) {
                    downloadContentBundleFile(bundle.id, bundle, packageFile, contentDirectory, session)
                } else {
                    downloadBundleFile(bundle, packageFile, contentDirectory, session, FileDownloader(androidContentManager.okHttpClient, session))
                }
            }
        } catch (e: Exception) {
            logger.warn(ContentPackageDownloaderImplDownloadPackageFileClosure3(this, File(contentDirectory, packageFile.path), e))
            throw e
        }
    }

    /** Extracts the file from the package's archive [packageBundle], read from the server. */
    suspend fun downloadContentBundleFile(
        bundleId: String,
        packageBundle: PackageBundle,
        packageFile: PackageFileWithState,
        source: File,
        session: ProgressTracker
    ) {
        val store = packageStore()
        val target = File(source, packageFile.path)
        // A file already on disk with the right size and checksum is counted as done and marked
        // COMPLETE without reading the archive.
        if (isDownloaded(packageFile, target)) {
            logger.debug(ContentPackageDownloaderImplDownloadContentBundleContentFileClosure2(this, packageFile.path))
            session.skipBytes(packageFile.size)
            store.setStateForPackageFile(bundleId, packageFile.path, FileState.COMPLETE)
            return
        }
        // Captured once, so a signal replaced later by start() or load() does not affect this
        // copy.
        val signal = cancellationSignal
        withContext(Dispatchers.IO) {
            // first throws NoSuchElementException if the archive has no matching file entry.
            val entry = xarCache.getOrCreateXarSource(packageBundle).entries.first {
                it.isFile && it.getBundleFileName(bundleId) == packageFile.path
            }
            store.setStateForPackageFile(bundleId, packageFile.path, FileState.DOWNLOADING)
            target.parentFile?.mkdirs()
            ProgressInputStream(entry.getInputStream(), session).use { input ->
                target.outputStream().use { output ->
                    val buffer = ByteArray(BUFFER_SIZE)
                    // Checks both the signal and coroutine cancellation before each read of up to
                    // BUFFER_SIZE bytes. A cancelled copy leaves a partial file, which
                    // isDownloaded later rejects by its size.
                    while (true) {
                        signal.throwIfCanceled()
                        currentCoroutineContext().ensureActive()
                        val read = input.read(buffer)
                        if (read < 0) {
                            break
                        }
                        output.write(buffer, 0, read)
                    }
                }
            }
        }
        completeFile(packageFile, target)
    }

    /** Downloads the asset [packageBundle] as one file. */
    suspend fun downloadBundleFile(
        packageBundle: PackageBundle,
        packageFile: PackageFileWithState,
        source: File,
        session: ProgressTracker,
        fileDownloader: FileDownloader
    ) {
        // Without a URL provider this fails with IllegalStateException before the file is marked
        // DOWNLOADING.
        val url = checkNotNull(androidContentManager.getUrlProvider()) { "No URL provider" }.createRequest(packageBundle)
        val target = File(source, packageFile.path)
        target.parentFile?.mkdirs()
        packageStore().setStateForPackageFile(packageFile.bundleId, packageFile.path, FileState.DOWNLOADING)
        val result = withContext(Dispatchers.IO) {
            // Passes the signal current at call time, so a stop() cancels this transfer.
            fileDownloader.downloadUrl(url, target, packageFile.size, cancellationSignal)
        }
        when {
            result.success -> {
                logger.debug(ContentPackageDownloaderImplDownloadAssetClosure2(contentPackage, result))
                completeFile(packageFile, target)
            }

            result.cancelled -> {
                logger.debug(ContentPackageDownloaderImplDownloadAssetClosure3(contentPackage, result))
                throw OperationCanceledException()
            }

            else -> {
                logger.warn(ContentPackageDownloaderImplDownloadAssetClosure4(contentPackage, result))
                // Only a file of size zero or less is deleted after a failed transfer; other
                // partial files are kept.
                if (packageFile.size <= 0) {
                    logger.warn(ContentPackageDownloaderImplDownloadAssetClosure5(contentPackage, packageBundle))
                    target.delete()
                }
                // The exception thrown is the one fromResponseCode builds from the result's code
                // and message.
                throw fromResponseCode(result.errorCode, result.errorMessage)
            }
        }
    }

    private fun isDownloaded(packageFile: PackageFileWithState, target: File): Boolean {
        // A size mismatch rejects the file at once. A file without a valid checksum is accepted by
        // its size alone.
        if (!target.isFile || target.length() != packageFile.size) {
            return false
        }
        val file = packageFile.toPackageFile
        return !file.hasValidChecksum() || file.verifyChecksum(target)
    }

    private suspend fun completeFile(packageFile: PackageFileWithState, target: File) {
        val file = packageFile.toPackageFile
        // On a mismatch the file is deleted and marked MISSING before IOException is thrown.
        if (file.hasValidChecksum() && !file.verifyChecksum(target)) {
            target.delete()
            packageStore().setStateForPackageFile(file, FileState.MISSING)
            throw IOException("The checksum of ${packageFile.path} does not match")
        }
        packageStore().setStateForPackageFile(file, FileState.COMPLETE)
    }

    suspend fun onFileDownloaded() {
        updateDownloadProgress()
    }

    private suspend fun updateDownloadProgress() {
        val files = packageStore().getContentPackageFilesWithState(contentPackage)
        val totalExpectedSize = files.mapNotNull(ContentPackageDownloaderImplUpdateDownloadProgressTotalExpectedSizeClosure).sum()
        val completedSize = files
            .filter { it.state == FileState.COMPLETE }
            .mapNotNull(ContentPackageDownloaderImplUpdateDownloadProgressCompletedSizeClosure)
            .sum()
        // Integer percent of the sizes picked by the closures: 30 of 120 gives 25. With no
        // expected size the progress is 100.
        val progress = if (totalExpectedSize > 0) (completedSize * 100 / totalExpectedSize).toInt() else 100
        logger.trace(ContentPackageDownloaderImplUpdateDownloadProgressClosure2(this, progress))
        packageStore().setDownloadProgress(contentPackage, progress)
    }

    private suspend fun updateDownloadProgressAndState() {
        val store = packageStore()
        // all() is true for an empty file list, so a package without files is marked complete.
        val complete = store.getContentPackageFilesWithState(contentPackage).all { it.state == FileState.COMPLETE }
        logger.debug(ContentPackageDownloaderImplUpdateDownloadProgressAndStateClosure2(this, complete))
        updateDownloadProgress()
        // Progress is stored either way, but the package states change only when every file is
        // COMPLETE.
        if (complete) {
            store.setStateForContentVersion(contentPackage, PackageInstallState.COMPLETE)
            store.setDownloadState(contentPackage, DownloadState.COMPLETE)
        }
    }

    fun clearXarSourceCache() {
        logger.debug(ContentPackageDownloaderImplClearXarSourceCacheClosure)
        xarCache.clear()
    }

    companion object : KLogging() {
        private const val PARALLEL_FILE_DOWNLOADS = 4
        private const val BUFFER_SIZE = 8 * 1024
    }
}
