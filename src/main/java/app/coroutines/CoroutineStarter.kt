/*
 * Starts a suspend block with a receiver at once, handing its result or exception to the
 * completion continuation.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resume

/**
 * Starts coroutine block with [receiver] and [completion] continuation.
 */
public fun <R, T> (suspend R.() -> T).startCoroutine(
        receiver: R,
        completion: Continuation<T>
) {
    // Intercepting first makes the opening step run on the completion context's dispatcher.
    createCoroutineUnintercepted(receiver, completion).intercepted().resume(Unit)
}
