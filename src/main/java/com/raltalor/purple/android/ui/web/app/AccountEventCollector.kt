/*
 * Turns each incoming account event into a bare Unit signal for the wrapped collector and drops
 * the event's content.
 */
package com.raltalor.purple.android.ui.web.app

import com.raltalor.purple.android.account.AccountEvent
import kotlinx.coroutines.flow.FlowCollector

class AccountEventCollector<T>(
    private val collector: FlowCollector<Unit>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws a ClassCastException for any value that is not an AccountEvent, so
        // nothing is forwarded for it.
        value as AccountEvent
        collector.emit(Unit)
    }
}
