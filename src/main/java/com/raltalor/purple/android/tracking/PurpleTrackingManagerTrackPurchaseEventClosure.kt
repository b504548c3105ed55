/*
 * Builds, when invoked, a message saying the purchase event is queued until configuration has
 * loaded.
 */
package com.raltalor.purple.android.tracking

import purchases.PurchaseEvent

internal class PurpleTrackingManagerTrackPurchaseEventClosure(
    private val purchaseEvent: PurchaseEvent
) : Function0<Any> {
    override fun invoke() = "Queuing event because config is not loaded yet: $purchaseEvent"
}
