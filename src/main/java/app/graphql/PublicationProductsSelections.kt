/*
 * Builds the Apollo compiled selections for catalog.publicationProductsConnection. The non-null
 * catalog field takes appInfo, authorization and deviceInfo, and it contains a connection field
 * taking after, filter and first. The connection's result is read through the ProductConnection
 * selections. Lists are declared innermost first, because object properties initialize in textual
 * order and each outer list reads the one above it.
 */
package app.graphql

import app.catalog.fields.ProductConnection
import app.catalog.graphql.CatalogPublicationProductsConnectionType
import app.catalog.graphql.CatalogType
import app.catalog.graphql.StringType
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

/**  { publicationProductsConnection } */
object PublicationProductsSelections {

    /**
     * __typename is selected so that the returned object can be matched against the fragment,
     * whose only possible type is CatalogPublicationProductsConnection, before the
     * ProductConnection fields apply.
     */
    private val connectionTypeFields = listOf(

        CompiledField.Builder("__typename", StringType.type.notNull()).build(),
        CompiledFragment.Builder("CatalogPublicationProductsConnection", listOf("CatalogPublicationProductsConnection"))
            .selections(ProductConnection.selections)
            .build()
    )

    /**
     * Argument names equal their variable names, so a variables map with the keys after, filter
     * and first fills all three.
     */
    private val publicationProductsConnectionField = listOf(
        CompiledField.Builder("publicationProductsConnection", CatalogPublicationProductsConnectionType.type.notNull())
            .arguments(
                listOf(
                    CompiledArgument.Builder("after", CompiledVariable("after")).build(),
                    CompiledArgument.Builder("filter", CompiledVariable("filter")).build(),
                    CompiledArgument.Builder("first", CompiledVariable("first")).build()
                )
            ).selections(connectionTypeFields)
            .build()
    )

    /**
     * Outermost field; its selections point at the connection list above, which must already be
     * built when this line runs.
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
            .selections(publicationProductsConnectionField)
            .build()
    )

    /**
     * Exposed entry point; it is the same list instance as catalogField.
     */
    val catalogFieldSelection = this.catalogField

}
