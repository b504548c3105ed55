package com.raltalor.purple.android.ui.web.store

import com.google.gson.annotations.SerializedName

/** Result of `_store.getPrices`: one price per known product. */
data class PricesResult(
    @SerializedName("products") val products: List<ProductPrice>
)

/** The price of a product. */
data class ProductPrice(
    @SerializedName("productId") val productId: String,
    @SerializedName("price") val price: Double,
    @SerializedName("currencyCode") val currencyCode: String,
    @SerializedName("formattedPrice") val formattedPrice: String,
    @SerializedName("introductoryPrice") val introductoryPrice: IntroductoryPrice?,
    @SerializedName("trialPeriod") val trialPeriod: String?
)

/** The introductory price of a subscription. */
data class IntroductoryPrice(
    @SerializedName("formattedPrice") val formattedPrice: String,
    @SerializedName("price") val price: Double,
    @SerializedName("pricePeriod") val pricePeriod: String,
    @SerializedName("priceCycles") val priceCycles: Int
)

/** Result of `_store.purchase` and `_store.subscribe`. */
data class PurchaseResult(
    @SerializedName("productId") val productId: String,
    @SerializedName("token") val token: String?
)

/** Result of `_store.addSubscriptionCodes` and `_store.removeSubscriptionCodes`. */
data class SubscriptionCodesResult(
    @SerializedName("isSuccess") val isSuccess: Boolean,
    @SerializedName("message") val message: String? = null
)

/** Result of `_store.getSubscriptionCodes`. */
data class SubscriptionCodes(
    @SerializedName("codes") val codes: List<String>
)
