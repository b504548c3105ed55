/*
 * Turns a flow of state lists into a flow of single states, forwarding only the first element of
 * each list.
 */
package com.raltalor.purple.android.ui.web.content

import app.catalog.state.CatalogContentState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ContentJavaScriptInterfaceAddContentStateListenerLambdaInlinedMapNotNullClosure8x2(private val source: Flow<List<CatalogContentState>>) :
    Flow<CatalogContentState> {
    override suspend fun collect(collector: FlowCollector<CatalogContentState>) {
        // An empty list emits nothing downstream.
        source.collect(FirstContentStateCollector(collector))
    }
}
