/*
 * Turns each purchase event into a bare Unit signal for the wrapped collector and drops the event
 * itself.
 */
package com.raltalor.purple.android.ui.web.app

import com.raltalor.purple.android.kiosk.purchases.PurchaseManager
import kotlinx.coroutines.flow.FlowCollector

class PurchaseEventCollector<T>(
    private val collector: FlowCollector<Unit>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value of any other type throws ClassCastException here.
        value as PurchaseManager.PurchaseEvent
        collector.emit(Unit)
    }
}
