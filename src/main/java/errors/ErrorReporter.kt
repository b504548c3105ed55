package errors

import kotlinx.coroutines.flow.Flow

/**
 * Collects errors found in the app's own files (menu, tracking and feedback configuration ...)
 * so that the UI can tell the user about them.
 */
interface ErrorReporter {

    fun reportError(error: ErrorEvent)

    fun errors(): Flow<ErrorEvent>

    data class ErrorEvent(val fileName: String, val exception: Throwable)
}
