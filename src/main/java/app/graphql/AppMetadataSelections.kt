/*
 * Builds the Apollo compiled selection for the catalog field, which is called with the appInfo,
 * authorization and deviceInfo arguments, each read from an operation variable of the same name.
 * The field selects only activePurchases: a non-null list of non-null PurchaseOption values.
 */
package app.graphql

import app.catalog.graphql.CatalogType
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.raltalor.purple.android.catalog.type.PurchaseOption

/** {catalog { activePurchases }} */
object AppMetadataSelections {
    /**
     * Created once when the object initializes and shared by every catalog field that
     * getCatalogField builds.
     */
    private val catalogFields = listOf(
        CompiledField.Builder("activePurchases", PurchaseOption.type.notNull().list().notNull()).build()
    )

    /**
     * Each call returns a new list holding a new catalog field, which reuses the shared
     * activePurchases selection.
     */
    fun getCatalogField(): List<CompiledSelection> = listOf(
        CompiledField.Builder("catalog", CatalogType.type.notNull())
            .arguments(
                listOf(
                    CompiledArgument.Builder("appInfo", CompiledVariable("appInfo")).build(),
                    CompiledArgument.Builder("authorization", CompiledVariable("authorization")).build(),
                    CompiledArgument.Builder("deviceInfo", CompiledVariable("deviceInfo")).build()
                )
            )
            .selections(catalogFields)
            .build()
    )
}
