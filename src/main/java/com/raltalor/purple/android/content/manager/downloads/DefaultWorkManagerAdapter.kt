package com.raltalor.purple.android.content.manager.downloads

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkQuery
import androidx.work.await
import com.raltalor.purple.android.content.manager.WorkManagerProvider
import java.util.UUID

class DefaultWorkManagerAdapter(private val workManagerHolder: WorkManagerProvider) : WorkScheduler {
    private val workManagerLazy = lazy { workManagerHolder.getWorkManager() }

    private val workManager by workManagerLazy

    override suspend fun cancelWork(id: UUID) {
        workManager.cancelWorkById(id).result.await()
    }

    override suspend fun enqueueUniqueWork(uniqueWorkName: String, existingWorkPolicy: ExistingWorkPolicy, work: OneTimeWorkRequest) {
        workManager.enqueueUniqueWork(uniqueWorkName, existingWorkPolicy, work).result.await()
    }

    override suspend fun getWorkInfos(workQuery: WorkQuery): List<WorkInfo> = workManager.getWorkInfos(workQuery).await()
}
