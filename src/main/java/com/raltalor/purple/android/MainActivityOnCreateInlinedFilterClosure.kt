/*
 * Wraps a Boolean flow so that each collection re-collects the source through FilterCollector,
 * passing only true values on to the collector.
 */
package com.raltalor.purple.android

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MainActivityOnCreateInlinedFilterClosure(private val flow: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(FilterCollector(collector))
    }
}
