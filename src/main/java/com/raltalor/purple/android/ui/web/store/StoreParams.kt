package com.raltalor.purple.android.ui.web.store

import com.google.gson.annotations.SerializedName
import com.raltalor.purple.android.kiosk.purple.billing.ProrationMode

/** Parameters of `_store.getPrices`. */
data class ProductIdsRequest(
    @SerializedName("productIds") val productIds: List<String?>? = null
)

/** Parameters of `_store.addSubscriptionCode` and `_store.removeSubscriptionCode`. */
data class SubscriptionCodeRequest(
    @SerializedName("code") val code: String? = null
)

/** Parameters of `_store.purchase`: the product and, for consumables, the contents it unlocks. */
data class PurchaseRequest(
    @SerializedName("productId") val productId: String? = null,
    @SerializedName("consumeOptions") val consumeOptions: ConsumeOptionsRequest? = null
) {
    data class ConsumeOptionsRequest(
        @SerializedName("contentIds") val contentIds: List<String?>? = null
    )
}

/** Parameters of `_store.subscribe`: the product and the subscription it replaces. */
data class SubscribeRequest(
    @SerializedName("productId") val productId: String? = null,
    @SerializedName("oldProductId") val oldProductId: String? = null,
    @SerializedName("prorationMode") val prorationMode: ProrationMode? = null
)
