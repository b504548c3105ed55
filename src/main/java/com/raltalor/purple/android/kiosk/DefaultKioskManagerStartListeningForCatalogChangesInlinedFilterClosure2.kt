/*
 * Cold flow that passes on only LifecycleState.Stopped values from its upstream and subscribes
 * again on each collect.
 */
package com.raltalor.purple.android.kiosk

import com.raltalor.purple.android.lifecycle.LifecycleState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DefaultKioskManagerStartListeningForCatalogChangesInlinedFilterClosure2
    (private val upstream: Flow<LifecycleState>) :
    Flow<LifecycleState> {

    override suspend fun collect(collector: FlowCollector<LifecycleState>) {
        // Other states are dropped silently, so a collector may receive nothing at all.
        upstream.collect(LifecycleStoppedFilterCollector(collector))
    }
}
