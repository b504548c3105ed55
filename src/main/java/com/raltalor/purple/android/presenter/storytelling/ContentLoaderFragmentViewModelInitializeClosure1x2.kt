/*
 * Handles a failure in the IssueState flow by logging it, recording two tracking events and
 * setting the model's mutable state to an error. The class has the shape of a Flow catch handler,
 * but the collector is never used, so no value is emitted from here.
 */
package com.raltalor.purple.android.presenter.storytelling

import com.raltalor.purple.android.commons.network.NetworkException
import com.raltalor.purple.android.commons.network.OfflineException
import com.raltalor.purple.android.content.InvalidRequestException
import com.raltalor.purple.android.content.NotEnoughFreeSpaceException
import com.raltalor.purple.android.content.manager.unwrapDownloadException
import com.raltalor.purple.android.presenter.storytelling.ContentLoaderFragmentViewModel.LoadState
import app.analytics.events.ContentOpenFailedEvent
import app.analytics.events.ContentOpenedEvent
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.flow.FlowCollector
import app.di.IssueState

/**
 * Logs a failed load, tracks it and maps its cause to an error state.
 */
internal class ContentLoaderFragmentViewModelInitializeClosure1x2(
    private val model: ContentLoaderFragmentViewModel
) : suspend (FlowCollector<IssueState>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<IssueState>, throwable: Throwable) {
        // The message is passed as a function object, so its text is built only if the logger
        // invokes it.
        ContentLoaderFragmentViewModel.logger.error(throwable, ErrorLoadingMessage(throwable))
        // For each failure, an opened event and then an open-failed event are recorded, in this
        // order.
        model.trackingManager.trackAction(ContentOpenedEvent(model.contentId, model.contentName))
        model.trackingManager.trackAction(ContentOpenFailedEvent(model.issueId))
        // Matching uses the result of unwrapDownloadException, while UnknownError keeps the
        // original throwable; for example, the four network-type exceptions all map to Offline.
        model.mutableState.value = when (throwable.unwrapDownloadException()) {
            is SocketTimeoutException,
            is OfflineException,
            is NetworkException,
            is UnknownHostException -> LoadState.Error.Offline

            is NotEnoughFreeSpaceException -> LoadState.Error.NotEnoughSpace
            is InvalidRequestException -> LoadState.Error.InvalidRequest
            is ContentBundleLoadException -> LoadState.Error.BundleLoadFailed
            else -> LoadState.Error.UnknownError(throwable)
        }
    }
}
