package com.raltalor.purple.android.kiosk

import com.raltalor.purple.android.lifecycle.LifecycleState
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that only emits the [LifecycleState.Stopped] state to the given [collector].
 *
 * @property collector The [FlowCollector] to which the [LifecycleState.Stopped] state will be emitted.
 */
class StoppedStateCollector(private val collector: FlowCollector<LifecycleState>) : FlowCollector<LifecycleState> {

    /**
     * Every other state is dropped, so downstream only ever sees Stopped.
     */
    override suspend fun emit(value: LifecycleState) {
        if (value == LifecycleState.Stopped) {
            collector.emit(value)
        }
    }
}
