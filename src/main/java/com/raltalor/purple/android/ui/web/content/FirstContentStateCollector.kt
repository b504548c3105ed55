/*
 * Forwards only the first state of each incoming list to the wrapped collector.
 */
package com.raltalor.purple.android.ui.web.content

import app.catalog.state.CatalogContentState
import kotlinx.coroutines.flow.FlowCollector

class FirstContentStateCollector(private val collector: FlowCollector<CatalogContentState>) :
    FlowCollector<List<CatalogContentState>> {
    override suspend fun emit(value: List<CatalogContentState>) {
        // Empty lists are dropped without emitting anything.
        value.firstOrNull()?.let {
            collector.emit(it)
        }
    }
}
