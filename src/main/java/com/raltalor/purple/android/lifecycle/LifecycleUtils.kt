package com.raltalor.purple.android.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launches the given [block] inside a new coroutine which runs when the lifecycle is
 * created.
 *
 * @see [kotlinx.coroutines.launch]
 */
fun LifecycleOwner.launchWhenCreated(block: suspend CoroutineScope.() -> Unit): Job {
    return launchWhen(Lifecycle.State.CREATED, block)
}

/**
 * Launches the given [block] inside a new coroutine which runs when the lifecycle is
 * resumed.
 *
 * @see [kotlinx.coroutines.launch]
 */
fun LifecycleOwner.launchWhenResumed(block: suspend CoroutineScope.() -> Unit): Job {
    return launchWhen(Lifecycle.State.RESUMED, block)
}

/**
 * Launches the given [block] inside a new coroutine which runs when the lifecycle is
 * started.
 *
 * @see [kotlinx.coroutines.launch]
 */
fun LifecycleOwner.launchWhenStarted(block: suspend CoroutineScope.() -> Unit): Job {
    return launchWhen(Lifecycle.State.STARTED, block)
}

/**
 * Only the start waits for state. Once block runs it keeps running even if the lifecycle drops
 * below state, until lifecycleScope is cancelled on destroy.
 */
private fun LifecycleOwner.launchWhen(state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit): Job {
    return lifecycleScope.launch {
        // waits until the lifecycle has reached at least the given state
        lifecycle.withStateAtLeast(state) {}
        block()
    }
}
