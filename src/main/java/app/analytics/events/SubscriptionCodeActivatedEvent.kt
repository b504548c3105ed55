/*
 * Subscription code activation. The init block puts the given code under SUBSCRIPTION_CODE, the
 * only parameter this class adds beyond the event key.
 */
package app.analytics.events

class SubscriptionCodeActivatedEvent(subscriptionCode: String) : AppEvent(KEY_SUBSCRIPTION_CODE_ACTIVATED) {

    init {
        putParameter(PARAMETER_SUBSCRIPTION_CODE, subscriptionCode)
    }

    companion object {
        internal const val KEY_SUBSCRIPTION_CODE_ACTIVATED = "KIOSK_SUBSCRIPTION_CODE_ACTIVATED"
        private const val PARAMETER_SUBSCRIPTION_CODE = "SUBSCRIPTION_CODE"
    }
}
