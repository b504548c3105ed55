/*
 * Returns the wrapped purchase event, unchanged, as a TrackingEvent when invoked.
 */
package com.raltalor.purple.android.tracking

import purchases.PurchaseEvent

internal class PurpleTrackingManagerTrackPurchaseEventClosure3(
    private val purchaseEvent: PurchaseEvent
) : Function0<TrackingEvent> {
    override fun invoke() = purchaseEvent
}
