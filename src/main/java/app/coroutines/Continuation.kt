package app.coroutines

import kotlin.coroutines.CoroutineContext

/**
 * Continuation steps for coroutines
 */
interface Continuation<in T> {
    /**
     * Context of the coroutine that corresponds to this continuation.
     */
    val context: CoroutineContext

    /**
     * Resumes the execution of the corresponding coroutine passing a [result] as the return value of the last suspension point.
     */
    public fun resumeWith(result: Result<T>)
}
