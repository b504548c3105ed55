/*
 * Runs a single deletion pass over the manageable issues of a storage and reports progress to a
 * dialog through a shared flow. The first call to deleteContent launches the work in
 * viewModelScope. Later calls start nothing and return the same flow. A run emits InProgress(0,
 * max), then one InProgress after each issueEntry is deleted through KioskManager, and then
 * Completed, or Error if an exception is thrown inside the try block.
 */
package com.raltalor.purple.android.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltalor.purple.android.content.manager.database.Storage
import com.raltalor.purple.android.kiosk.KioskManager
import content.storage.ContentManager
import content.storage.DownloadableIssueService
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import mu.KLogging

class DeleteContentProgressDialogViewModel(
    private val kioskManager: KioskManager,
    private val contentManager: ContentManager,
    private val downloadableIssueService: DownloadableIssueService,
) :
    ViewModel() {

    /**
     * Set on the first call and never reset, so a later call with another storage still returns
     * the first run's progress.
     */
    private var deleteJob: Job? = null

    /**
     * replay = 1 keeps the latest state, so a collector that subscribes after the run has started
     * still gets the current progress.
     */
    private val events = MutableSharedFlow<DeleteProgress>(replay = 1)

    /**
     * Synchronized makes the null check and the launch one step, so two threads cannot each start
     * a job.
     */
    @Synchronized
    fun deleteContent(storage: Storage): Flow<DeleteProgress> {
        if (deleteJob == null) {
            deleteJob = viewModelScope.launch {
                val issueEntriesToDelete =
                    manageablePackages(contentManager, downloadableIssueService, storage)

                // With 3 entries the flow gets InProgress(0,3), (1,3), (2,3), (3,3) and then
                // Completed; with 0 entries it gets InProgress(0,0) and then Completed.
                val max = issueEntriesToDelete.size
                try {
                    var deleted = 0

                    events.emit(DeleteProgress.InProgress(deleted, max))
                    issueEntriesToDelete.forEach {
                        kioskManager.deleteIssue(it.issue)
                        deleted++
                        events.emit(DeleteProgress.InProgress(deleted, max))
                    }

                    events.emit(DeleteProgress.Completed)
                } catch (e: Exception) {
                    logger.error(e) { "Error deleting content: ${e.message}" }
                    events.emit(DeleteProgress.Error(e))
                }
            }
        }
        return events.asSharedFlow()
    }

    sealed class DeleteProgress {
        object Idle : DeleteProgress()
        object Completed : DeleteProgress()
        data class InProgress(val deleted: Int, val total: Int) : DeleteProgress()
        data class Error(val error: Throwable) : DeleteProgress()
    }

    companion object : KLogging()
}
