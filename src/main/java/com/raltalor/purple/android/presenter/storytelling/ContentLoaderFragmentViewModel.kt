/*
 * Resolves an issue by its id, registers it with the issue content manager, observes its install
 * state and, once the content is installed, loads its content bundle, publishing each step as a
 * LoadState through the read-only state flow. Control starts in initialize, which resets the state
 * to Loading, looks up the issue and starts a collection of install-state updates that is kept in
 * job. handleIssueState turns install states into LoadState values and starts the bundle load.
 * Failures are sorted into specific Error states by onError or by the catch block in initialize.
 * onLeaveContent is separate: it stores the reader's storytelling state under contentId.
 */
package com.raltalor.purple.android.presenter.storytelling

import androidx.lifecycle.viewModelScope
import com.raltalor.purple.android.BaseViewModel
import com.raltalor.purple.android.bookmarks.SoftBookmarkStore
import com.raltalor.purple.android.commons.bundle.ContentBundle
import com.raltalor.purple.android.commons.network.NetworkException
import com.raltalor.purple.android.commons.network.OfflineException
import com.raltalor.purple.android.content.DownloadException
import com.raltalor.purple.android.content.InvalidRequestException
import com.raltalor.purple.android.content.IssueInstallState
import com.raltalor.purple.android.content.NotEnoughFreeSpaceException
import com.raltalor.purple.android.content.manager.unwrapDownloadException
import com.raltalor.purple.android.kiosk.IssueContentManager
import com.raltalor.purple.android.tracking.TrackingManager
import com.raltalor.purple.storytellingengine.android.StorytellingState
import util.DispatcherProvider
import util.exhaustive
import mu.KLogging
import app.catalog.model.Issue
import app.di.IssueState
import content.storage.ContentBundleLoader
import content.storage.ContentDirectory
import content.storage.DownloadableIssueService

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ContentLoaderFragmentViewModel(
    private val contentBundleLoader: ContentBundleLoader,
    internal val issueContentManager: IssueContentManager,
    private val softBookmarkManager: SoftBookmarkStore,
    internal val trackingManager: TrackingManager,
    internal val downloadableIssueService: DownloadableIssueService,
    private val dispatcherProvider: DispatcherProvider,
    internal val issueId: String,
    internal val contentId: String,
    internal val contentName: String,
) : BaseViewModel() {

    companion object : KLogging()

    /**
     * The UI-facing states: Loading, then possibly IssueNotIndexed, then LoadingBundle, then
     * either Loaded or one of the Error states. The two progress objects override toString so that
     * logs print just their simple class name.
     */
    sealed class LoadState {
        object Loading : LoadState() {
            override fun toString(): String {
                return Loading::class.java.simpleName
            }
        }

        /**
         * Set while the install state is NOT_INSTALLED or INDEXING_FAILED.
         */
        data class IssueNotIndexed(val issue: Issue) : LoadState()

        object LoadingBundle : LoadState() {
            override fun toString(): String {
                return LoadingBundle::class.java.simpleName
            }
        }

        /**
         * Set only by onError, by the catch block in initialize, or by handleIssueState for
         * TEMPORARILY_UNAVAILABLE.
         */
        sealed class Error : LoadState() {

            object InvalidRequest : Error()

            object NotEnoughSpace : Error()

            object Offline : Error()

            object BundleLoadFailed : Error()

            data class UnknownError(val throwable: Throwable) : Error()
        }

        /**
         * Because this is a data class, assigning an equal Loaded value again does not produce a
         * new emission from the StateFlow.
         */
        data class Loaded(val issue: Issue, val contentBundle: ContentBundle) : LoadState()
    }

    /**
     * Starts as Loading. handleIssueState reads the current value to decide whether an installed
     * issue still needs its bundle loaded.
     */
    internal val mutableState = MutableStateFlow<LoadState>(LoadState.Loading)
    val state: StateFlow<LoadState> = mutableState.asStateFlow()

    /**
     * Installed states start a bundle load only when the current state is Loading. Example:
     * INDEXING sets Loading; PARTIALLY_INSTALLED then moves to LoadingBundle and starts the load;
     * a following COMPLETELY_INSTALLED hits the else branch and is only logged. After Loaded,
     * further installed updates do nothing. After an Error, they are logged and ignored until an
     * indexing state sets Loading again.
     */
    internal fun handleIssueState(issue: Issue, issueState: IssueState) {
        logger().debug { "handleIssueState[${issue.id}] -> $issueState" }
        when (issueState.installState) {
            IssueInstallState.NOT_INSTALLED,
            IssueInstallState.INDEXING_FAILED -> {
                mutableState.value = LoadState.IssueNotIndexed(issue)
            }
            IssueInstallState.INDEXING_QUEUED,
            IssueInstallState.INDEXING -> {
                mutableState.value = LoadState.Loading
            }
            IssueInstallState.INCOMPLETE,
            IssueInstallState.PARTIALLY_INSTALLED,
            IssueInstallState.COMPLETELY_INSTALLED -> when (val value = mutableState.value) {
                is LoadState.Loading -> loadContentBundleForVersion(issue)
                is LoadState.Loaded -> {
                    // already done!
                }
                else -> logger().warn { "handleIssueState -> ignored $value" }
            }
            IssueInstallState.TEMPORARILY_UNAVAILABLE -> {
                mutableState.value = LoadState.Error.UnknownError(Exception("Issue temporarily not available"))
            }
        }.exhaustive()
    }

    /**
     * Wraps every Exception from the loader in ContentBundleLoadException, so that onError can
     * tell bundle failures apart from other errors.
     */
    internal suspend fun loadContentBundle(contentProvider: ContentDirectory): ContentBundle =
        try {
            contentBundleLoader.loadBundle(contentProvider)
        } catch (e: Exception) {
            throw ContentBundleLoadException(e)
        }

    /**
     * LoadingBundle is set synchronously, before the coroutine starts. Any installed update that
     * arrives while the load is running therefore sees LoadingBundle and cannot start a second
     * load.
     */
    private fun loadContentBundleForVersion(issue: Issue) {
        mutableState.value = LoadState.LoadingBundle
        viewModelScope.launch {
            val contentProvider = issueContentManager.getContentState(issue.contentId)
            try {
                val contentBundle = loadContentBundle(contentProvider)
                mutableState.value = LoadState.Loaded(issue, contentBundle)
            } catch (e: Exception) {
                onError(e)
            }
        }
    }

    /**
     * Unwraps nested ContentBundleLoadExceptions, then nested DownloadExceptions. For example,
     * CBLE(CBLE(DownloadException(OfflineException))) gives Offline, CBLE(IOException) gives
     * BundleLoadFailed, and CBLE(DownloadException(IOException)) gives UnknownError holding the
     * outermost throwable. Each loop stops at a wrapper that has no cause. Any throwable that is
     * not a ContentBundleLoadException becomes UnknownError.
     */
    internal fun onError(throwable: Throwable) {
        logger().error(throwable, ContentLoaderFragmentViewModelOnErrorClosure(throwable))
        val errorState = when (throwable) {
            is ContentBundleLoadException -> {
                // unwrap nested ContentBundleLoadExceptions
                var cause: Throwable = throwable
                while (cause.cause != null && cause is ContentBundleLoadException) {
                    cause = cause.cause!!
                }
                when (cause) {
                    is DownloadException -> {
                        // unwrap nested DownloadExceptions
                        var downloadCause: Throwable = cause
                        while (downloadCause.cause != null && downloadCause is DownloadException) {
                            downloadCause = downloadCause.cause!!
                        }
                        when (downloadCause) {
                            is OfflineException -> LoadState.Error.Offline
                            else -> LoadState.Error.UnknownError(throwable)
                        }
                    }
                    is OfflineException -> LoadState.Error.Offline
                    else -> LoadState.Error.BundleLoadFailed
                }
            }
            else -> LoadState.Error.UnknownError(throwable)
        }
        mutableState.value = errorState
    }

    /**
     * Collection of the issue's install-state flow, launched in viewModelScope. It is replaced on
     * each initialize that finds the issue.
     */
    var job: Job? = null

    /**
     * Looks up the issue, checks it via the [IssueContentManager] and then
     * observes its [IssueState], updating [state] accordingly.
     *
     * A previously started observation is cancelled first.
     */
    fun initialize() {
        viewModelScope.launch {
            // Resetting to Loading is what lets handleIssueState start a bundle load for an issue
            // that is already installed.
            mutableState.value = LoadState.Loading
            val issue = downloadableIssueService.findIssue(issueId)
            // An unknown id ends in InvalidRequest, and no observation is started.
            if (issue == null) {
                logger().warn(ContentLoaderFragmentViewModelInitializeClosure1x4(this@ContentLoaderFragmentViewModel))
                mutableState.value = LoadState.Error.InvalidRequest
                return@launch
            }
            try {
                // Only exceptions thrown here or while setting up the flow reach the catch block
                // below. Errors raised during collection go to the flow's catch operator instead.
                issueContentManager.addOrUpdateIssue(issue)

                // Cancelling the previous collection stops two observers from feeding state
                // updates for the same view model.
                job?.cancel()
                job = issueContentManager.observeItemState(issue)
                    .onEach(ContentLoaderFragmentViewModelInitializeClosure1x1(this@ContentLoaderFragmentViewModel, issue))
                    .catch(ContentLoaderFragmentViewModelInitializeClosure1x2(this@ContentLoaderFragmentViewModel))
                    .launchIn(viewModelScope) // bind collection to the ViewModel scope
            } catch (exception: Exception) {
                logger().error(exception, ContentLoaderFragmentViewModelInitializeClosure1x3(exception))
                // The Offline and error-type checks use the unwrapped exception, while
                // UnknownError keeps the original exception.
                val finalException = exception.unwrapDownloadException()
                val isOffline = when (finalException) {
                    is SocketTimeoutException,
                    is OfflineException,
                    is NetworkException,
                    is UnknownHostException,
                    -> true

                    else -> false
                }

                // Order matters: offline-type exceptions are checked first, then free space,
                // invalid request and bundle failures, and anything else becomes UnknownError.
                mutableState.value = when {
                    isOffline -> LoadState.Error.Offline
                    finalException is NotEnoughFreeSpaceException -> LoadState.Error.NotEnoughSpace
                    finalException is InvalidRequestException -> LoadState.Error.InvalidRequest
                    finalException is ContentBundleLoadException -> LoadState.Error.BundleLoadFailed
                    else -> LoadState.Error.UnknownError(exception)
                }
            }
        }
    }

    /**
     * Apps should call this method to save the latest storytelling state
     * while leaving the storytelling module. This will also set which content
     * is currently read.
     *
     * @param storytellingState the current [StorytellingState].
     */
    fun onLeaveContent(storytellingState: StorytellingState) {
        // If saveState throws, setLastContentId is skipped. The exception is only logged, so
        // leaving the content is never interrupted.
        try {
            softBookmarkManager.saveState(contentId, storytellingState.toBytes())
            softBookmarkManager.setLastContentId(contentId)
        } catch (e: Exception) {
            logger().error(e, ContentLoaderFragmentViewModelOnLeaveContentClosure(e))
        }
    }
}
