/*
 * Builds the Apollo Kotlin compiled selection for catalog, nested three levels deep. catalog takes
 * appInfo, authorization and deviceInfo, and its collectionsConnection takes after, filter, first
 * and sort. The connection selects __typename plus a fragment whose fields come from
 * CollectionElementsSelections. Each argument reads the operation variable of the same name.
 */
package selections

import app.catalog.fields.CollectionElementsSelections
import app.catalog.graphql.CatalogCollectionsConnectionType
import app.catalog.graphql.CatalogType
import app.catalog.graphql.StringType
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

/** {catalog {collectionsConnection}} */
object CollectionsQuerySelections {

    /**
     * The fragment's type condition lists only CatalogCollectionsConnection, so its selections
     * apply when __typename names that type; __typename itself is non-null.
     */
    private val connectionTypeFields = listOf(
        CompiledField.Builder("__typename", StringType.type.notNull()).build(),
        CompiledFragment.Builder("CatalogCollectionsConnection", listOf("CatalogCollectionsConnection"))
            .selections(CollectionElementsSelections.selections)
            .build()
    )

    /**
     * This sits after connectionTypeFields and before root because the object's initializers run
     * in textual order and each level refers to the one below it.
     */
    private val collectionsConnectionField = listOf(
        CompiledField.Builder("collectionsConnection", CatalogCollectionsConnectionType.type.notNull())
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

    val root = listOf(
        CompiledField.Builder("catalog", CatalogType.type.notNull())
            .arguments(
                listOf(
                    CompiledArgument.Builder("appInfo", CompiledVariable("appInfo")).build(),
                    CompiledArgument.Builder("authorization", CompiledVariable("authorization")).build(),
                    CompiledArgument.Builder("deviceInfo", CompiledVariable("deviceInfo")).build()
                )
            )
            .selections(collectionsConnectionField)
            .build()
    )
}
