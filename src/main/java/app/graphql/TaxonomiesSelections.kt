/*
 * Produces Apollo compiled selections for catalog.taxonomiesConnection, reading the connection
 * result through TaxonomyConnectionSelections. The connection field takes after, filter, first and
 * sort, and the catalog field takes appInfo, authorization and deviceInfo. All arguments bind to
 * same-named variables. Declarations run from innermost to outermost, because each property reads
 * the one declared before it during object initialization.
 */
package app.graphql

import app.catalog.fields.TaxonomyConnectionSelections
import app.catalog.graphql.CatalogTaxonomiesConnectionType
import app.catalog.graphql.CatalogType
import app.catalog.graphql.StringType
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

/** {taxonomiesConnection} */
object TaxonomiesSelections {

    /**
     * Selecting __typename lets the fragment, whose sole possible type is
     * CatalogTaxonomiesConnection, be matched before its taxonomy fields apply.
     */
    private val connectionTypeFields = listOf(

        CompiledField.Builder("__typename", StringType.type.notNull()).build(),

        CompiledFragment.Builder("CatalogTaxonomiesConnection", listOf("CatalogTaxonomiesConnection"))
            .selections(TaxonomyConnectionSelections.selections)
            .build()
    )

    /**
     * Each of the four arguments is filled from the variable of the same name, for example first
     * from first.
     */
    private val taxonomiesConnectionField = listOf(
        CompiledField.Builder("taxonomiesConnection", CatalogTaxonomiesConnectionType.type.notNull())
            .arguments(
                listOf(

                    CompiledArgument.Builder("after", CompiledVariable("after")).build(),
                    CompiledArgument.Builder("filter", CompiledVariable("filter")).build(),
                    CompiledArgument.Builder("first", CompiledVariable("first")).build(),
                    CompiledArgument.Builder("sort", CompiledVariable("sort")).build()
                )
            ).selections(connectionTypeFields)
            .build()
    )

    /**
     * Outer catalog field; it nests the taxonomies connection list built above.
     */
    private val catalogField = listOf(
        CompiledField.Builder("catalog", CatalogType.type.notNull())
            .arguments(
                listOf(

                    CompiledArgument.Builder("appInfo", CompiledVariable("appInfo")).build(),
                    CompiledArgument.Builder("authorization", CompiledVariable("authorization")).build(),
                    CompiledArgument.Builder("deviceInfo", CompiledVariable("deviceInfo")).build()
                )
            )
            .selections(taxonomiesConnectionField)
            .build()
    )
    /**
     * Exposed tree; it is the same list as catalogField.
     */
    val catalogFieldSelection = this.catalogField

}
