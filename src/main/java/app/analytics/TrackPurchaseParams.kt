package app.analytics

import com.google.gson.annotations.SerializedName

/**
 * Provides params for sending a purchase event to a tracking provider.
 *
 * @property key Name of the action.
 * @property productId Id of the purchased product.
 * @property price Price of the purchased product.
 * @property currencyCode Currency code of the [price].
 * @property transactionId Id of the transaction purchase.
 * @property optionalParams Optional params to add.
 */
data class TrackPurchaseParams(
    @SerializedName("key")
    val key: String?,
    @SerializedName("productId")
    val productId: String?,
    @SerializedName("price")
    val price: Double?,
    @SerializedName("currencyCode")
    val currencyCode: String?,
    @SerializedName("transactionId")
    val transactionId: String?,
    @SerializedName("optionalParams")
    val optionalParams: Map<String, String>?
)
