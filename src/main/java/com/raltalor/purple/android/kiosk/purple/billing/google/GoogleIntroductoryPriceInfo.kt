/*
 * Holds an introductory price offer as immutable values. Equality covers all four fields, with a
 * matching hash and a readable string form.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

import com.raltalor.purple.android.kiosk.purple.billing.IntroductoryPriceInfo

/**
 * Implementation of [IntroductoryPriceInfo] for Google.
 *
 * @param formattedPrice Formatted price.
 * @param price Actual price amount.
 * @param pricePeriod Period of price.
 * @param priceCycles Cycles of price.
 */
class GoogleIntroductoryPriceInfo(
    override val formattedPrice: String,
    override val price: Double,
    override val pricePeriod: String,
    override val priceCycles: Int,
) : IntroductoryPriceInfo {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GoogleIntroductoryPriceInfo) return false

        if (formattedPrice != other.formattedPrice) return false
        // The Double is compared with compareTo rather than ==, so NaN equals NaN and 0.0 differs
        // from -0.0. This is consistent with the Double hashCode used below.
        if (price.compareTo(other.price) != 0) return false
        if (pricePeriod != other.pricePeriod) return false
        if (priceCycles != other.priceCycles) return false

        return true
    }

    override fun hashCode(): Int {
        var result = formattedPrice.hashCode()
        // This is a 31-multiplier combination. It must keep using exactly the fields compared in
        // equals so that equal objects hash alike.
        result = 31 * result + price.hashCode()
        result = 31 * result + pricePeriod.hashCode()
        result = 31 * result + priceCycles.hashCode()
        return result
    }

    override fun toString(): String {
        return "GoogleIntroductoryPriceInfo(formattedPrice=$formattedPrice, price=$price, " +
            "pricePeriod=$pricePeriod, priceCycles=$priceCycles)"
    }
}
