/*
 * Wraps a flow of package events and passes on only PackageStateChanged events, dropping every
 * other kind. Downstream collectors therefore see a flow typed to state changes.
 */
package com.raltalor.purple.android.content.manager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import content.storage.PackageEvent

class AndroidContentManagerListenForPackageChangesInlinedFilterIsInstanceClosure(private val flow: Flow<PackageEvent>) : Flow<PackageEvent.PackageStateChanged> {

    override suspend fun collect(collector: FlowCollector<PackageEvent.PackageStateChanged>) {
        // Only state change events are passed on to the collector
        flow.collect(object : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                // The type check also narrows value from Any? so that it can be emitted to the
                // typed collector.
                if (value is PackageEvent.PackageStateChanged) {
                    collector.emit(value)
                }
            }
        })
    }
}
