package com.raltalor.purple.android.kiosk.purple.billing.google

import com.raltalor.purple.android.kiosk.purple.billing.PurchaseReceipt
import com.raltalor.purple.android.catalog.type.PurchaseType

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import org.json.JSONObject

/**
 * Implementation of [PurchaseReceipt] for Google.
 *
 * @param productId Identifier of product which was purchased.
 * @param purchaseType [PurchaseType] of this receipt.
 * @param purchaseToken Token with which the purchase can be identified.
 * @param receiptData Original JSON string of the purchase.
 * @param signature Google signature for this receipt.
 */
class GooglePurchaseReceipt(
    @Expose @SerializedName("productId") override val productId: String,
    @Expose @SerializedName("purchaseType") override val purchaseType: PurchaseType,
    @Expose @SerializedName("purchaseToken") override val purchaseToken: String,
    @Expose @SerializedName("receiptData") val receiptData: String,
    @Expose @SerializedName("signature") private val signature: String
) : PurchaseReceipt {

    /**
     * Lazy-initialized data of [JSONObject] for [GooglePurchaseReceipt.receiptData].
     */
    private val purchaseDataJson : JSONObject
        get() = JSONObject(receiptData)

    /**
     * The receipt JSON is parsed on every read; malformed JSON or a missing "orderId" key throws
     * JSONException here.
     */
    override val orderId: String
        get() = purchaseDataJson.getString("orderId")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GooglePurchaseReceipt) return false

        if (productId != other.productId) return false
        if (purchaseType != other.purchaseType) return false
        if (purchaseToken != other.purchaseToken) return false
        // Two receipts with the same token but different raw JSON or signature are unequal.
        if (receiptData != other.receiptData) return false
        if (signature != other.signature) return false

        return true
    }

    /**
     * Must combine the same five fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = productId.hashCode()
        result = 31 * result + purchaseType.hashCode()
        result = 31 * result + purchaseToken.hashCode()
        result = 31 * result + receiptData.hashCode()
        result = 31 * result + signature.hashCode()
        return result
    }

    /**
     * Only productId and purchaseType are printed; the token, receipt data and signature never
     * appear in this text.
     */
    override fun toString(): String {
        return "GooglePurchaseReceipt(productId='$productId', purchaseType=$purchaseType)"
    }
}
