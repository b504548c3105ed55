/*
 * Suspend callback that takes a subscription code change event and never reads it; its only effect
 * is one fixed debug message on AppJavaScriptInterface's logger.
 */
package com.raltalor.purple.android.ui.web.app

import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodeManager

internal class AppJavaScriptInterfaceAddInvalidationListenerSubscriptionCodeChangesClosure :
    suspend (SubscriptionCodeManager.SubscriptionCodesChanged) -> Unit {
    override suspend fun invoke(event: SubscriptionCodeManager.SubscriptionCodesChanged) {
        AppJavaScriptInterface.logger.debug { "Subscription codes changes -> catalog invalidated" }
    }
}
