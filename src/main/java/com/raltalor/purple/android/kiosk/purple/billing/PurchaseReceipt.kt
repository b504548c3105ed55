package com.raltalor.purple.android.kiosk.purple.billing

import com.raltalor.purple.android.catalog.type.PurchaseType

/** The receipt of a purchase made through a billing service. */
interface PurchaseReceipt {
    val productId: String
    val purchaseType: PurchaseType
    val purchaseToken: String
    val orderId: String
}
