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
        if (task.o()) {
            task.k()?.let { throw it }
            if (task.n()) {
                throw CancellationException("Task $task was cancelled normally.")
            }
            return task.l()
        }
        return suspendCancellableCoroutine { continuation ->
            task.b { _ ->
                task.k()?.let {
                    continuation.resumeWithException(it)
                } ?: run {
                    if (task.n()) {
                        continuation.cancel()
                    } else {
                        continuation.resume(task.l())
                    }
                }
            }
        }
    }
}
