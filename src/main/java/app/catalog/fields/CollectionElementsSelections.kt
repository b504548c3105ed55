/*
 * Describes, as Apollo compiled selections, the shape of one page of collections: page info, an
 * optional total count, and edges whose node is read back under the key collection. Each
 * collection carries its own fields and, when asked for, a nested page of its elements. The lists
 * are built bottom-up, each private list feeding the next one, and the public selections list is
 * the root used to read a response.
 */
package app.catalog.fields

import app.catalog.graphql.CatalogCollectionElementsConnectionType
import app.catalog.graphql.CatalogCollectionsConnectionEdgeType
import app.catalog.graphql.CollectionType
import app.catalog.graphql.IntType
import app.catalog.graphql.PageInfoType
import app.catalog.graphql.StringType

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

object CollectionElementsSelections {
    /**
     * The __typename field lets the parser check the returned type against the fragment's possible
     * types before it applies the shared page info fields.
     */
    private val pageInfoSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringType.type.notNull()).build(),
        CompiledFragment.Builder("PageInfo", listOf("PageInfo")).selections(PageInfoFields.fields).build()
    )

    private val elementsConnectionSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringType.type.notNull()).build(),
        CompiledFragment.Builder(
            "CatalogCollectionElementsConnection",
            listOf("CatalogCollectionElementsConnection")
        ).selections(ContentElementPageSelections.elementPageFields).build()
    )

    /**
     * The elements connection is fetched only when the includeElements variable is true, and its
     * cursor and page size come from the elementsAfter and elementsFirst variables.
     */
    private val collectionSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringType.type.notNull()).build(),
        CompiledFragment.Builder("Collection", listOf("Collection")).selections(CollectionSelections.selections).build(),
        CompiledField.Builder("elementsConnection", CatalogCollectionElementsConnectionType.type.notNull())
            .condition(listOf(CompiledCondition("includeElements", false))).arguments(
                listOf(
                    CompiledArgument.Builder("after", CompiledVariable("elementsAfter")).build(),
                    CompiledArgument.Builder("first", CompiledVariable("elementsFirst")).build()
                )
            ).selections(elementsConnectionSelections).build()
    )

    /**
     * Object properties initialize in declaration order, so each list must stay below the lists it
     * uses or it would read null at startup.
     */
    private val nodeSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder("node", CollectionType.type.notNull()).alias("collection").selections(collectionSelections).build()
    )

    /**
     * totalCount is requested only when includeCollectionCount is true, and edges is a non-null
     * list whose items are also non-null.
     */
    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder("pageInfo", PageInfoType.type.notNull()).selections(pageInfoSelections).build(),
        CompiledField.Builder("totalCount", IntType.type.notNull()).condition(listOf(CompiledCondition("includeCollectionCount", false))).build(),
        CompiledField.Builder("edges", CatalogCollectionsConnectionEdgeType.type.notNull().list().notNull()).selections(nodeSelections).build()
    )
}
