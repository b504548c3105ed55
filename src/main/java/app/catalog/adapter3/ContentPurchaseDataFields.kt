/*
 * Holds the result of the contentPurchaseDataFields fragment: one PurchaseData with a purchased
 * flag and a list of PurchaseOption values. Equality and hashing go by value, so two objects built
 * from the same data compare equal.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment
import com.raltalor.purple.android.catalog.type.PurchaseOption

/**
 * A type representing the fragment contentPurchaseDataFields.
 */
class ContentPurchaseDataFields(
    val purchaseData: PurchaseData
) : Fragment.Data {
    /**
     * Equal only to another ContentPurchaseDataFields whose PurchaseData is equal. That comparison
     * checks the flag and then the list, element by element and in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentPurchaseDataFields) return false
        if (purchaseData != other.purchaseData) return false
        return true
    }

    override fun hashCode(): Int = purchaseData.hashCode()

    override fun toString(): String = "ContentPurchaseDataFields(purchaseData=$purchaseData)"

    class PurchaseData(
        val purchased: Boolean,
        val purchasedBy: /* non-null */ List<PurchaseOption>
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PurchaseData) return false
            if (purchased != other.purchased) return false
            if (purchasedBy != other.purchasedBy) return false
            return true
        }

        override fun hashCode(): Int {
            // Example: purchased true with an empty list gives 31 * 1231 + 1 = 38162, since true
            // hashes to 1231 and an empty list hashes to 1.
            var result = purchased.hashCode()
            result = 31 * result + purchasedBy.hashCode()
            return result
        }

        override fun toString(): String = "PurchaseData(purchased=$purchased, purchasedBy=$purchasedBy)"
    }
}
