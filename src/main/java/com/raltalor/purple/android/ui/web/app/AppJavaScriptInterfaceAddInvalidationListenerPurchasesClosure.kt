/*
 * Suspend callback that takes a purchase event, ignores it, and writes one fixed debug message
 * through AppJavaScriptInterface's logger.
 */
package com.raltalor.purple.android.ui.web.app

import com.raltalor.purple.android.kiosk.purchases.PurchaseManager

internal class AppJavaScriptInterfaceAddInvalidationListenerPurchasesClosure :
    suspend (PurchaseManager.PurchaseEvent) -> Unit {
    override suspend fun invoke(event: PurchaseManager.PurchaseEvent) {
        AppJavaScriptInterface.logger.debug { "Purchases changed -> catalog invalidated" }
    }
}
