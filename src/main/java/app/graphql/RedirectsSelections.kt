/*
 * Assembles the Apollo compiled selections for catalog.redirectsConnection, with the connection
 * result read through RedirectConnection's selections. The connection takes after, filter and
 * first. The catalog field around it takes appInfo, authorization and deviceInfo, all bound to
 * variables of matching names. Inner lists come first, because the object initializes its
 * properties in order and each outer list reads the previous one.
 */
package app.graphql

import app.catalog.fields.RedirectConnection
import app.catalog.graphql.CatalogRedirectsConnectionType
import app.catalog.graphql.CatalogType
import app.catalog.graphql.StringType
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

/** {redirectsConnection} */
object RedirectsSelections {

    /**
     * The fragment applies only to objects whose __typename is CatalogRedirectsConnection, which
     * is why __typename is selected next to it.
     */
    private val connectionTypeFields = listOf(

        CompiledField.Builder("__typename", StringType.type.notNull()).build(),

        CompiledFragment.Builder("CatalogRedirectsConnection", listOf("CatalogRedirectsConnection"))
            .selections(RedirectConnection.selections)
            .build()
    )

    /**
     * Unlike the sibling connection fields in this package, no sort argument is passed; only
     * after, filter and first are read from variables.
     */
    private val redirectsConnectionField = listOf(
        CompiledField.Builder("redirectsConnection", CatalogRedirectsConnectionType.type.notNull())
            .arguments(
                listOf(

                    CompiledArgument.Builder("after", CompiledVariable("after")).build(),
                    CompiledArgument.Builder("filter", CompiledVariable("filter")).build(),
                    CompiledArgument.Builder("first", CompiledVariable("first")).build(),
                )
            ).selections(connectionTypeFields)
            .build()
    )

    /**
     * Outermost catalog field, wrapping the redirects connection list defined above.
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
            .selections(redirectsConnectionField)
            .build()
    )

    /**
     * Entry point used outside the object; it holds the same list as catalogField.
     */
    val catalogFieldSelection = this.catalogField

}
