/*
 * Creates WorkManager workers by finding an injected child factory whose map key is the requested
 * worker class or a subclass of it, then handing creation to that factory.
 */
package com.raltalor.purple.android.catalog

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Provider
import com.raltalor.purple.android.catalog.WorkerFactory as ChildWorkerFactory
import mu.KLogging

class DaggerWorkerFactory(
    private val workerFactories: Map<Class<out ListenableWorker>, @JvmSuppressWildcards Provider<ChildWorkerFactory<*>>>,
) : WorkerFactory() {
    companion object : KLogging()

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): ListenableWorker? {
        val foundEntry =
            workerFactories.entries.find { entry ->
                try {
                    // Matches when the key class equals or extends the named class; find stops at
                    // the first match in the map's iteration order.
                    Class.forName(workerClassName).isAssignableFrom(entry.key)
                } catch (e: Exception) {
                    logger.warn { "Could not find class '$workerClassName'" }
                    false
                }
            }
        /**
         * Null when no entry matches, which lets WorkManager fall back to its default worker
         * creation.
         */
        return foundEntry?.value?.get()?.createWorker(appContext, workerParameters)
    }
}
