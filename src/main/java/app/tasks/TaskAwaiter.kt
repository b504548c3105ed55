/*
 * Suspends a coroutine until a Play services Task finishes and maps the task's outcome onto the
 * coroutine's result.
 */
package app.tasks

import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

object TaskAwaiter {
    /**
     * Awaits the specified task.
     */
    suspend fun <T> await(task: Task<T>): T {
        // A task that has already finished is answered without suspending: its exception is
        // rethrown, a cancelled task raises CancellationException, and otherwise its result is
        // returned.
        if (task.isComplete) {
            task.exception?.let { throw it }
            if (task.isCanceled) {
                throw CancellationException("Task $task was cancelled normally.")
            }
            return task.result
        }
        // Otherwise a completion listener resumes the continuation once, with the task's
        // exception, with a cancellation, or with its result.
        return suspendCancellableCoroutine { continuation ->
            task.addOnCompleteListener { _ ->
                task.exception?.let {
                    continuation.resumeWithException(it)
                } ?: run {
                    if (task.isCanceled) {
                        continuation.cancel()
                    } else {
                        continuation.resume(task.result)
                    }
                }
            }
        }
    }
}
