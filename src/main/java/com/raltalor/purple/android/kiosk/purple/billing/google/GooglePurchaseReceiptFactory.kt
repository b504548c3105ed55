/*
 * Builds GooglePurchaseReceipts from stored JSON objects by reading five string fields and parsing
 * the purchase type from its enum name.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

import com.raltalor.purple.android.catalog.type.PurchaseType
import org.json.JSONObject

/** Creates [GooglePurchaseReceipt]s from the JSON objects of the legacy receipt list. */
internal object GooglePurchaseReceiptFactory {

    /**
     * getString throws JSONException for a missing key, and valueOf throws
     * IllegalArgumentException for an unknown type name.
     */
    fun create(json: JSONObject): GooglePurchaseReceipt =
        GooglePurchaseReceipt(
            productId = json.getString("productId"),
            purchaseType = PurchaseType.valueOf(json.getString("purchaseType")),
            purchaseToken = json.getString("purchaseToken"),
            receiptData = json.getString("receiptData"),
            signature = json.getString("signature")
        )
}
