package app.fileerror

import app.errors.ErrorReporter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

object NoOpErrorHandler : ErrorReporter {

    override fun handleError(error: ErrorReporter.ErrorEvent) {
        // NOOP
    }

    override fun errorFlow(): Flow<ErrorReporter.ErrorEvent> = emptyFlow()
}
