package app.catalog.model2

import com.google.gson.annotations.SerializedName

/**
 * @param trial Whether the user is eligible for a trial period.
 * @param introductoryPricing Whether the user is eligible for discounted introductory prices.
 * @param discountOffers Whether the user is eligible for a discounted price.
 */
data class EligibilityInfo(
    @SerializedName("trial")
    val trial: Boolean?,

    @SerializedName("introductoryPricing")
    val introductoryPricing: Boolean,

    @SerializedName("discountOffers")
    val discountOffers: Boolean
)
