/*
 * Runs a single content package download as a WorkManager coroutine job in the foreground, and
 * lets at most four such jobs hold download permits at once in the process. doWork switches to the
 * manager's dispatcher and shows the foreground notification. Inside a permit, it reads the
 * package id from input data, indexes the package when it is new or failed indexing, then starts
 * the controller only while the package is still incomplete. Any exception is sorted by type into
 * removing or failing the download, sometimes recording a failure cause in the package store, and
 * into a success, failure or retry result for WorkManager.
 */
package com.raltalor.purple.android.content.manager.downloads

import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.os.OperationCanceledException
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.raltalor.purple.android.content.DownloadException
import com.raltalor.purple.android.content.NotEnoughFreeSpaceException
import com.raltalor.purple.android.content.PackageInstallState
import com.raltalor.purple.android.content.manager.AndroidContentManager
import com.raltalor.purple.android.content.manager.toFailureCause
import com.raltalor.purple.android.content.manager.toIOException
import com.raltalor.purple.android.content.manager.PackageStore
import com.raltalor.purple.android.content.manager.database.DownloadFailureCause
import com.raltalor.xar.HttpException
import content.storage.ContentController
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import mu.KLogging

class DownloadWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    /**
     * Built lazily through the closure with the application context, so nothing is created until
     * doWork first touches the manager.
     */
    private val androidContentManager: AndroidContentManager by lazy(
        DownloadWorkerAndroidContentManagerClosure2(appContext)
    )

    private val groupNotificationBuilder: NotificationCompat.Builder by lazy(
        DownloadWorkerGroupNotificationBuilderClosure2(appContext)
    )

    /**
     * Reads the package again instead of taking it from doWork, so the state seen here already
     * reflects any indexing that ensureIndexed just did. Packages in any state other than
     * INCOMPLETE return without starting the controller.
     */
    private suspend fun downloadContent(
        contentId: String,
        contentPackageDownloader: ContentController
    ) {
        val packageStore = getPackageStore()
        val contentPackage = packageStore.getContentPackage(contentId)
            ?: throw IllegalArgumentException("Package '$contentId' not found")

        if (contentPackage.state != PackageInstallState.INCOMPLETE) {
            return
        }

        contentPackageDownloader.start()
    }

    /**
     * Only ADDED or INDEXING_FAILED packages are indexed, so a retried job redoes failed indexing,
     * while an INCOMPLETE package (for example) skips straight to downloading.
     */
    private suspend fun ensureIndexed(contentId: String) {
        val packageStore = getPackageStore()
        val contentPackage = packageStore.getContentPackage(contentId)
            ?: throw IllegalArgumentException("Package '$contentId' not found")

        val installState = contentPackage.state
        if (installState != PackageInstallState.ADDED
            && installState != PackageInstallState.INDEXING_FAILED
        ) {
            return
        }

        getPackageStore()
            .indexPackage(
                contentPackage = contentPackage,
                fileLookup = androidContentManager.fileLookup
            )
    }

    /**
     * Asks the manager on every call rather than caching, so each step uses whatever store the
     * manager returns at that moment.
     */
    private suspend fun getPackageStore(): PackageStore {
        return androidContentManager.getPackageStore()
    }

    @Suppress("detekt:TooGenericExceptionCaught")
    override suspend fun doWork(): Result {
        return withContext(androidContentManager.configuration.dispatcher) {
            // From Android Q on, the foreground service type is passed along
            if (Build.VERSION.SDK_INT >= 29) {
                // Both branches use notification id 100, so every running worker posts to the same
                // notification slot.
                this@DownloadWorker
                    .setForeground(
                        ForegroundInfo(100, groupNotificationBuilder.build(), 1)
                    )
            } else {
                this@DownloadWorker
                    .setForeground(
                        ForegroundInfo(100, groupNotificationBuilder.build())
                    )
            }
            // The permit is held for the whole lookup, indexing and download, so a fifth
            // concurrent worker suspends here until another one finishes.
            downloadSemaphore.withPermit {
                // This lookup and the two calls below run outside the try, so their exceptions
                // leave doWork directly instead of going through the type mapping.
                val contentId = inputData.getString("contentId")
                    ?: throw IllegalArgumentException("No contentId provided")
                val contentPackage = getPackageStore().getContentPackage(contentId)
                    ?: throw IllegalArgumentException("Package '$contentId' not found")
                val contentPackageController = androidContentManager.indexContent(contentId)
                try {
                    ensureIndexed(contentId)
                    downloadContent(contentId, contentPackageController)
                    Result.success()
                } catch (e: CancellationException) {
                    Result.failure()
                } catch (e: Exception) {
                    logger.error(e, DownloadWorkerDoWorkClosure2x1x1(e))
                    // Branches are tried in order, so an exception type that is also an
                    // IOException is handled by the first branch it matches, not by the
                    // IOException branch.
                    when (e) {
                        is OperationCanceledException -> {
                            logger.warn(DownloadWorkerDoWorkClosure2x1x2(contentPackage))
                            // The download is removed and the job reports success, so WorkManager
                            // does not schedule it again.
                            androidContentManager.removeDownload(
                                contentPackageController,
                                contentPackage
                            )
                            Result.success()
                        }

                        is HttpException -> {
                            logger.warn(DownloadWorkerDoWorkClosure2x1x3(contentPackage, e))
                            // Converted once, so the same IOException feeds both the
                            // DownloadException and the stored failure cause.
                            val ioException = e.toIOException()
                            androidContentManager.failDownload(
                                contentPackageController,
                                contentPackage,
                                DownloadException(ioException)
                            )
                            getPackageStore().setDownloadFailed(
                                contentPackage,
                                ioException.toFailureCause()
                            )
                            Result.failure()
                        }

                        is NotEnoughFreeSpaceException -> {
                            logger.warn(DownloadWorkerDoWorkClosure2x1x4(contentPackage))
                            androidContentManager.failDownload(
                                contentPackageController,
                                contentPackage,
                                DownloadException(e)
                            )
                            // Records INSUFFICIENT_SPACE directly rather than deriving a cause
                            // from the exception, then fails without retrying.
                            getPackageStore().setDownloadFailed(
                                contentPackage,
                                DownloadFailureCause.INSUFFICIENT_SPACE
                            )
                            Result.failure()
                        }

                        is IOException -> {
                            logger.warn(DownloadWorkerDoWorkClosure2x1x5(contentPackage))
                            // A generic I/O error removes the download and asks WorkManager to
                            // retry the whole job, which starts again from indexing.
                            androidContentManager.removeDownload(
                                contentPackageController,
                                contentPackage
                            )
                            Result.retry()
                        }

                        is IllegalArgumentException, is IllegalStateException -> {
                            logger.error(e, DownloadWorkerDoWorkClosure2x1x6(contentPackage, e))
                            // Argument and state errors are treated as permanent: cleanup happens
                            // and no retry is requested.
                            androidContentManager.removeDownload(
                                contentPackageController,
                                contentPackage
                            )
                            Result.failure()
                        }

                        else -> {
                            // Any other exception is logged, cleaned up and retried, like an I/O
                            // error.
                            logger.error(e, DownloadWorkerDoWorkClosure2x1x7(contentPackage, e))
                            androidContentManager.removeDownload(
                                contentPackageController,
                                contentPackage
                            )
                            Result.retry()
                        }
                    }
                }
            }
        }
    }

    companion object : KLogging() {

        /**
         * Lives in the companion, so all DownloadWorker instances in the process share these four
         * permits.
         */
        private val downloadSemaphore = Semaphore(4)
    }
}
