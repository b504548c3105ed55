/*
 * Carries three required booleans, hadPurchased, hadTrial and hadIntroductoryPricing, each mapped
 * to the JSON key of the same name.
 */
package app.catalog.model2

import com.google.gson.annotations.SerializedName

data class HistoricReceiptInfo(
    @SerializedName("hadPurchased")
    val hadPurchased: Boolean,
    @SerializedName("hadTrial")
    val hadTrial: Boolean,
    @SerializedName("hadIntroductoryPricing")
    val hadIntroductoryPricing: Boolean
)
