/*
 * Reports errors nowhere: reported events are dropped, and errors() completes at once without
 * emitting anything.
 */
package app.fileerror

import errors.ErrorReporter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

object NoOpErrorHandler : ErrorReporter {

    override fun reportError(error: ErrorReporter.ErrorEvent) {
        // NOOP
    }

    override fun errors(): Flow<ErrorReporter.ErrorEvent> = emptyFlow()
}
