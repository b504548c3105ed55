package com.raltalor.purple.android

import kotlinx.coroutines.flow.FlowCollector

// Passes on only the values that are true
class FilterCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Boolean> {
    /**
     * False values are dropped, so the wrapped collector only ever receives true.
     */
    override suspend fun emit(value: Boolean) {
        if (value) {
            collector.emit(value)
        }
    }
}
