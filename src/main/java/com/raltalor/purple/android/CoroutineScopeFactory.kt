package com.raltalor.purple.android

import util.DefaultDispatcherProvider
import util.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * A [CoroutineScopeFactory] is responsible of providing instances of [CoroutineScope].
 */
class CoroutineScopeFactory {

    /**
     * Creates a default instance backed by a [SupervisorJob].
     */
    fun createScope(): CoroutineScope {
        // SupervisorJob keeps one failing child from cancelling the scope and its other children.
        return CoroutineScope(SupervisorJob())
    }

    fun createDefaultConfig(): DispatcherProvider = DefaultDispatcherProvider()
}
