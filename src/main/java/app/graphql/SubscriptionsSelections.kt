/*
 * Describes catalog.subscriptionsConnection as an Apollo compiled selection tree, with the
 * connection's result read through AppSubscriptionConnectionSelections. The connection field
 * accepts after, filter, first and sort, and the catalog field accepts appInfo, authorization and
 * deviceInfo. Each argument reads a variable of the same name. Because object properties
 * initialize top to bottom, the lists are ordered so that each one exists before the list that
 * nests it.
 */
package app.graphql

import app.catalog.fields.AppSubscriptionConnectionSelections
import app.catalog.graphql.CatalogSubscriptionsConnectionType
import app.catalog.graphql.CatalogType
import app.catalog.graphql.StringType
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

/** {subscriptionsConnection} */
object SubscriptionsSelections {

    /**
     * __typename travels with a fragment restricted to CatalogSubscriptionsConnection, so the
     * subscription fields are applied only to an object of that type.
     */
    private val connectionTypeFields = listOf(

        CompiledField.Builder("__typename", StringType.type.notNull()).build(),

        CompiledFragment.Builder("CatalogSubscriptionsConnection", listOf("CatalogSubscriptionsConnection"))
            .selections(AppSubscriptionConnectionSelections.selections)
            .build()
    )

    /**
     * Non-null connection field. Its arguments are in alphabetical order, and each is resolved
     * from the operation variables by its own name.
     */
    private val subscriptionsConnectionField = listOf(
        CompiledField.Builder("subscriptionsConnection", CatalogSubscriptionsConnectionType.type.notNull())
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
     * Top of the tree; it wraps the subscriptions connection in the catalog field with its three
     * arguments.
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
            .selections(subscriptionsConnectionField)
            .build()
    )
    /**
     * Public handle; it refers to the catalogField list, already built by the time this line runs.
     */
    val catalogFieldSelection = this.catalogField

}
