package com.raltalor.purple.android.catalog

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

/**
 * Factory for creating workers of type [T].
 */
interface WorkerFactory<T : ListenableWorker> {
    /**
     * Creates an instance of [T] using the given [context] and [workerParams].
     */
    fun createWorker(
        context: Context,
        workerParams: WorkerParameters,
    ): T
}
