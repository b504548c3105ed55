package com.raltalor.purple.android.ui.errors

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onSubscription
import mu.KLogging
import errors.ErrorReporter
import errors.ErrorReporter.ErrorEvent

class PreviewAppErrorReporter : ErrorReporter {

    private val backlog = CopyOnWriteArrayList<ErrorEvent>()

    private val errorFlow = MutableSharedFlow<ErrorEvent>(extraBufferCapacity = 1)

    /**
     * Locked on the backlog so the subscriber check and the add cannot interleave with the copy
     * taken in errors().
     */
    override fun reportError(error: ErrorEvent): Unit = synchronized(backlog) {
        logger.debug { "reportError[error=$error]" }
        val subCount = errorFlow.subscriptionCount.value
        if (subCount > 0) {
            logger.debug { "reportError -> publish" }
            // A full buffer means a collector has fallen behind. The error then goes to the
            // backlog instead of being dropped, and is replayed to the next collector that
            // subscribes.
            if (!errorFlow.tryEmit(error)) backlog.add(error)
        } else {
            logger.debug { "reportError -> backlog" }
            backlog.add(error)
        }
    }

    // Errors reported while nobody was collecting are replayed to each new collector first.
    // (taken once the collector counts, so an error reported meanwhile is either in that copy or published to it)
    override fun errors() = errorFlow.onSubscription {
        for (error in synchronized(backlog) { backlog.toList() }) {
            emit(error)
        }
    }

    companion object : KLogging()
}
