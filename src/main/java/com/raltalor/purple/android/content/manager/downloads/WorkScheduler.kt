/*
 * Suspending facade over WorkManager operations: query WorkInfos, enqueue unique one-time work,
 * and cancel by id.
 */
package com.raltalor.purple.android.content.manager.downloads

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkQuery

import java.util.UUID

interface WorkScheduler {
    suspend fun getWorkInfos2(workQuery: WorkQuery): List<WorkInfo>
    /**
     * existingWorkPolicy decides what happens when work named uniqueWorkName already exists.
     */
    suspend fun enqueueUniqueWork2(uniqueWorkName: String, existingWorkPolicy: ExistingWorkPolicy, work: OneTimeWorkRequest)
    suspend fun cancelWork(id: UUID)
}
