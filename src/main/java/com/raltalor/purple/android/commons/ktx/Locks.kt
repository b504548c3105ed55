package com.raltalor.purple.android.commons.ktx

import util.ReentrantMutexContextElement
import util.ReentrantMutexContextKey
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

suspend inline fun <T> Mutex.withReentrantLock(crossinline block: suspend () -> T): T {
    // key identifying this mutex in the coroutine context
    val reentrancy = ReentrantMutexContextKey(this)
    // super simple reentrancy check, if this context element is present, we are trying to
    // reenter, so just call block
    if (coroutineContext[reentrancy] != null) {
        // This coroutine already holds this mutex, so block runs without locking, and the outer
        // call unlocks.
        return block()
    }
    // otherwise add our context element to the child coroutine, lock and execute block
    return withContext(ReentrantMutexContextElement(reentrancy)) {
        // The element is set before locking, so calls made from block skip lock() instead of
        // deadlocking on this non-reentrant Mutex.
        lock()
        try {
            block()
        } finally {
            unlock()
        }
    }
}
