/*
 * Builds, only when invoked, an error message naming the purchase event, the service's name and
 * the exception's message.
 */
package com.raltalor.purple.android.tracking

import purchases.PurchaseEvent

internal class PurpleTrackingManagerTrackPurchaseEventClosure4x1(
    private val purchaseEvent: PurchaseEvent,
    private val service: TrackingService,
    private val error: Exception
) : Function0<Any> {
    override fun invoke() =
        "trackPurchaseEvent[purchaseEvent=$purchaseEvent][${service.name}] Error during trackPurchase: ${error.message}"
}
