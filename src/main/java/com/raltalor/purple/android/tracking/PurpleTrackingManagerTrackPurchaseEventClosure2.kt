/*
 * Builds, when invoked, a message naming trackPurchaseEvent and the given purchase event.
 */
package com.raltalor.purple.android.tracking

import purchases.PurchaseEvent

internal class PurpleTrackingManagerTrackPurchaseEventClosure2(
    private val purchaseEvent: PurchaseEvent
) : Function0<Any> {
    override fun invoke() = "trackPurchaseEvent[purchaseEvent=$purchaseEvent]"
}
