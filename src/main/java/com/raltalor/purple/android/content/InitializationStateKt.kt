/*
 * Guards one-time setup with a state flow and a mutex. The initialize function moves the flow from
 * UNINITIALIZED through INITIALIZING to INITIALIZED, and waitForInit suspends until INITIALIZED is
 * seen.
 */
@file:JvmName("InitializationStateKt")

package com.raltalor.purple.android.content

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

// Runs initBlock only once; callers arriving during initialization wait until it has finished.
suspend fun MutableStateFlow<InitializationState>.initialize(initMutex: Mutex, initBlock: suspend  () -> Unit) {
    // Checks without the lock first, so callers that arrive after setup return at once.
    when (value) {
        InitializationState.UNINITIALIZED -> {
            initMutex.withLock {
                // Checks again under the lock, because another caller may have finished setup
                // while this one waited for the lock.
                when (value) {
                    InitializationState.UNINITIALIZED -> {
                        value = InitializationState.INITIALIZING
                        try {
                            initBlock()
                        } catch (e: Throwable) {
                            // Resetting on failure lets a later call retry. Callers already in
                            // waitForInit keep waiting until some call succeeds.
                            value = InitializationState.UNINITIALIZED
                            throw e
                        }
                        value = InitializationState.INITIALIZED
                    }
                    InitializationState.INITIALIZING -> waitForInit()
                    InitializationState.INITIALIZED -> {}
                }
            }
        }
        InitializationState.INITIALIZING -> waitForInit()
        InitializationState.INITIALIZED -> {}
    }
}

suspend fun MutableStateFlow<InitializationState>.waitForInit() {
    filter { it == InitializationState.INITIALIZED }
        .take(1)
        .collect()
}
