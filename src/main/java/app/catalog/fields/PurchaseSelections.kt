/*
 * Selects a content item's purchase data: whether it has been purchased, and the non-null
 * purchasedBy list of purchase options, whose items also may not be null. No conditions or
 * variables apply, so these fields are requested whenever this list is used.
 */
package app.catalog.fields

import app.catalog.graphql.BooleanType
import app.catalog.graphql.ContentPurchaseDataType

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.raltalor.purple.android.catalog.type.PurchaseOption

object PurchaseSelections {
    private val purchasedBySelections: List<CompiledSelection> = listOf(
        CompiledField.Builder("purchased", BooleanType.type.notNull()).build(),
        CompiledField.Builder("purchasedBy", PurchaseOption.type.notNull().list().notNull()).build()
    )

    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder("purchaseData", ContentPurchaseDataType.type.notNull())
            .selections(purchasedBySelections).build()
    )
}
