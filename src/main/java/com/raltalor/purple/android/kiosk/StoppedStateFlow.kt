/*
 * Filters a lifecycle flow down to `Stopped` states. Each `collect` collects the source anew
 * through a `StoppedStateCollector`.
 */
package com.raltalor.purple.android.kiosk

import com.raltalor.purple.android.lifecycle.LifecycleState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StoppedStateFlow(private val source: Flow<LifecycleState>) : Flow<LifecycleState> {

    override suspend fun collect(collector: FlowCollector<LifecycleState>) {
        source.collect(StoppedStateCollector(collector))
    }
}
