/*
 * Runs a single content move in viewModelScope and exposes its progress as a state flow of
 * UiState. moveContent launches the move only on its first call, forwards each MoveOperation as
 * Progress, and finishes with Complete. Every call returns a read-only view of the same state.
 */
package com.raltalor.purple.android.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltalor.purple.android.content.manager.database.Storage
import content.storage.ContentManager
import content.storage.ContentManager.MoveOperation
import content.storage.DownloadableIssueService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import mu.KLogging

class MoveContentProgressDialogViewModel(
    private val contentManager: ContentManager,
    private val downloadableIssueService: DownloadableIssueService,
) : ViewModel() {
    companion object : KLogging()

    /**
     * Starts as Idle. Because this is a StateFlow, a new collector receives the latest state at
     * once, and a value equal to the current one is not delivered again.
     */
    private val state = MutableStateFlow<UiState>(UiState.Idle)

    private var moveJob: Job? = null

    @Synchronized
    fun moveContent(
        oldStorage: Storage,
        newStorage: Storage,
    ): Flow<UiState> {
        // Together with @Synchronized, this check makes repeated or concurrent calls launch at
        // most one move for the lifetime of this view model.
        if (moveJob == null) {
            moveJob = viewModelScope.launch {
                try {
                    val contentPackages =
                        manageablePackages(contentManager, downloadableIssueService, oldStorage).map {
                            it.contentPackage
                        }
                    contentManager.moveContentPackages(
                        contentPackages,
                        newStorage,
                    ).collect {
                        state.emit(UiState.Progress(it))
                    }
                } catch (e: CancellationException) {
                    // Rethrown so that cancelling viewModelScope stops the move without emitting
                    // Complete.
                    throw e
                } catch (e: Exception) {
                    logger.error(e) { "Moving content failed" }
                }
                // Reached after success or after a logged failure, so collectors get a final
                // Complete in either case.
                state.emit(UiState.Complete)
            }
        }
        return state.asStateFlow()
    }

    sealed class UiState {
        data class Progress(
            val moveOperation: MoveOperation,
        ) : UiState()

        object Idle : UiState()

        object Complete : UiState()
    }
}
