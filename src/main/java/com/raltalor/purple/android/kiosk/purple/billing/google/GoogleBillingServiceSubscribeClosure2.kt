package com.raltalor.purple.android.kiosk.purple.billing.google

import android.app.Activity

/**
 * Message on subscription attempt.
 *
 * @param activity [Activity] for which the subscription attempt is done.
 * @param productId Identifier of the product to subscribe to.
 */
internal class GoogleBillingServiceSubscribeClosure2(private val activity: Activity, private val productId: String) :
    () -> Any? {
    /**
     * The activity is printed through its own toString, so the text depends on that class.
     */
    override fun invoke(): Any? {
        return "subscribe[activity=$activity, productId=$productId]"
    }
}
