/*
 * Turns each subscription-code change notice into a bare Unit signal for the wrapped collector and
 * discards the notice.
 */
package com.raltalor.purple.android.ui.web.app

import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodeManager
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionCodesChangedCollector<T>(
    private val collector: FlowCollector<Unit>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value of any other type throws ClassCastException before anything is emitted.
        value as SubscriptionCodeManager.SubscriptionCodesChanged
        collector.emit(Unit)
    }
}
