/*
 * Implements WorkScheduler as suspending calls on a WorkManager that is fetched from the provider
 * only when first needed. Each method forwards to WorkManager and suspends until that operation's
 * result is ready.
 */
package com.raltalor.purple.android.content.manager.downloads

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkQuery
import androidx.work.await
import com.raltalor.purple.android.content.manager.WorkManagerProvider
import java.util.UUID
import kotlinx.coroutines.flow.first

class DefaultWorkManagerAdapter(private val workManagerHolder: WorkManagerProvider) : WorkScheduler {
    /**
     * The lazy delegate defers getWorkManager until the first call, and its default synchronized
     * mode lets concurrent first calls share one instance.
     */
    private val workManagerLazy = lazy { workManagerHolder.getWorkManager() }

    private val workManager by workManagerLazy

    override suspend fun cancelWork(id: UUID) {
        workManager.cancelWorkById(id).await()
    }

    override suspend fun enqueueUniqueWork2(uniqueWorkName: String, existingWorkPolicy: ExistingWorkPolicy, work: OneTimeWorkRequest) {
        workManager.enqueueUniqueWork(uniqueWorkName, existingWorkPolicy, work).await()
    }

    /**
     * Returns only the first list the flow emits, a snapshot of the matching work at that moment.
     */
    override suspend fun getWorkInfos2(workQuery: WorkQuery): List<WorkInfo> = workManager.getWorkInfosFlow(workQuery).first()
}
