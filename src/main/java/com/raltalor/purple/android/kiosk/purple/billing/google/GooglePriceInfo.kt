/*
 * Holds a product's Google pricing as immutable values, compared by all six fields. The nested
 * introductory price is compared through that object's own equals.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

import com.raltalor.purple.android.kiosk.purple.billing.IntroductoryPriceInfo
import com.raltalor.purple.android.kiosk.purple.billing.ProductDetails

/**
 * Implementation of [ProductDetails] for Google.
 *
 * @param productId Id of product.
 * @param price Price.
 * @param currencyCode Currency code.
 * @param formattedPrice Formatted price.
 * @param introductoryPrice Possible [IntroductoryPriceInfo].
 * @param trialPeriod Trial period.
 */
class GooglePriceInfo(
    override val productId: String,
    override val price: Double,
    override val currencyCode: String,
    override val formattedPrice: String,
    override val introductoryPrice: IntroductoryPriceInfo?,
    override val trialPeriod: String?
) : ProductDetails {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GooglePriceInfo) return false

        if (productId != other.productId) return false
        // The price uses compareTo so that NaN matches NaN and 0.0 differs from -0.0, in line with
        // price.hashCode.
        if (price.compareTo(other.price) != 0) return false
        if (currencyCode != other.currencyCode) return false
        if (formattedPrice != other.formattedPrice) return false
        // Nullable fields compare with ==, so two nulls are equal and null never equals a present
        // value.
        if (introductoryPrice != other.introductoryPrice) return false
        if (trialPeriod != other.trialPeriod) return false

        return true
    }

    override fun hashCode(): Int {
        var result = productId.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + currencyCode.hashCode()
        result = 31 * result + formattedPrice.hashCode()
        // A null optional field contributes 0, which keeps the hash defined and consistent with
        // equals treating two nulls as equal.
        result = 31 * result + (introductoryPrice?.hashCode() ?: 0)
        result = 31 * result + (trialPeriod?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The nested introductory price is rendered with its own toString, or as "null" when
        // absent.
        return "GooglePriceInfo(productId=$productId, price=$price, " +
                "currencyCode=$currencyCode, formattedPrice=$formattedPrice, " +
                "introductoryPrice=$introductoryPrice, trialPeriod=$trialPeriod)"
    }
}
