package com.raltalor.purple.android.catalog

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.raltalor.purple.android.app.CrashReportManager
import com.raltalor.purple.android.commons.network.NetworkException
import java.util.concurrent.CancellationException

/**
 * Class containing the actual work the Android platform has to perform in order to synchronize the catalog.
 *
 * @property context [Context]
 * @property workerParams [WorkerParameters]
 */
class CatalogSynchronizationWorker(
    private val context: Context,
    private val workerParams: WorkerParameters,
    private val catalogSynchronizer: CatalogSync,
) : CoroutineWorker(context, workerParams) {

    /**
     * Every failure returns Result.failure(), so WorkManager does not retry this run.
     */
    override suspend fun doWork(): Result {
        return try {
            // If the caller sets no flag, a full sync is done.
            val full = inputData.getBoolean(KEY_FULL_SYNC, true)
            catalogSynchronizer.sync(full)
            Result.success()
        } catch (e: Exception) {
            // Kotlin's coroutine CancellationException is this same class, so cancellations and
            // network errors are kept out of crash reports.
            if (e !is CancellationException && e !is NetworkException) {
                CrashReportManager.logException("Error during catalog synchronization: ${e.message}", e)
            }
            Result.failure()
        }
    }

    companion object {
        /**
         * Input key telling whether a full synchronization is requested; defaults to true.
         */
        const val KEY_FULL_SYNC = "full_sync"
    }
}
