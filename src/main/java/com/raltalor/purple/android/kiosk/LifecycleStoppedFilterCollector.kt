/*
 * Filter collector that forwards a value downstream only when it equals LifecycleState.Stopped.
 */
package com.raltalor.purple.android.kiosk

import com.raltalor.purple.android.lifecycle.LifecycleState
import kotlinx.coroutines.flow.FlowCollector

class LifecycleStoppedFilterCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        // A value that is not a LifecycleState throws ClassCastException.
        value as LifecycleState
        if (value == LifecycleState.Stopped) {
            downstream.emit(value)
        }
    }
}
