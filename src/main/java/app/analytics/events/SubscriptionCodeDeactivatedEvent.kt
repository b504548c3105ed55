/*
 * Subscription code deactivation. The code is put under SUBSCRIPTION_CODE, the same name the
 * activation event uses, but here the constant is public.
 */
package app.analytics.events

class SubscriptionCodeDeactivatedEvent(subscriptionCode: String) : AppEvent(KEY_SUBSCRIPTION_CODE_DEACTIVATED) {

    init {
        putParameter(PARAMETER_SUBSCRIPTION_CODE, subscriptionCode)
    }

    companion object {
        internal const val KEY_SUBSCRIPTION_CODE_DEACTIVATED = "KIOSK_SUBSCRIPTION_CODE_DEACTIVATED"
        const val PARAMETER_SUBSCRIPTION_CODE = "SUBSCRIPTION_CODE"
    }
}
