/*
 * Adapts a flow of account events into a flow of Unit signals by routing each collection through
 * AccountEventCollector.
 */
package com.raltalor.purple.android.ui.web.app

import com.raltalor.purple.android.account.AccountEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a signal whenever an account event arrives.
 */
class AppJavaScriptInterfaceAddInvalidationListenerInlinedMapClosure4(
    private val flow: Flow<AccountEvent>,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        // One Unit is emitted per account event.
        flow.collect(AccountEventCollector(collector))
    }
}
