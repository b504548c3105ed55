/*
 * Builds, as Apollo compiled selections, the selection tree for a paged connection of publication
 * products: page info, an optional total count, and edges whose nodes appear under the alias
 * publicationProduct. The init block assigns the private lists from the leaves upward, each later
 * list wrapping earlier ones, and only the outermost list is exposed through selections. Each node
 * combines ProductFields and PublicationConnection selections with fragments chosen by the node's
 * concrete product type.
 */
package app.catalog.fields

import app.catalog.graphql.CatalogPublicationProductsConnectionEdgeType
import app.catalog.graphql.IntType
import app.catalog.graphql.PageInfoType
import app.catalog.graphql.PublicationProductType2
import app.catalog.graphql.StringType
import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

object ProductConnection {
    private val pageInfoSelections: List<CompiledSelection>
    private val contentsCompletionSelections: List<CompiledSelection>
    private val repeatablePurchaseSelections: List<CompiledSelection>
    private val publicationProductSelections: List<CompiledSelection>
    private val nodeSelections: List<CompiledSelection>
    private val connectionSelections: List<CompiledSelection>

    /**
     * The getter returns the list built once in init rather than a new one per call. Reading it
     * first initializes this object, which in turn initializes every object its init reads.
     */
    val selections get() = connectionSelections

    init {
        // __typename is selected next to the PageInfo fragment so that a response object can be
        // matched against the fragment's type condition.
        pageInfoSelections = listOf(
            CompiledField.Builder(
                "__typename",
                StringType.type.notNull()
            ).build(),
            CompiledFragment.Builder(
                "PageInfo",
                listOf("PageInfo"),
            ).selections(PageInfoFields.fields).build()
        )
        // This list is used inside the ContentsCompletionProduct fragment below, so the purchase
        // status fields sit in a second fragment on that same type.
        contentsCompletionSelections = listOf(
            CompiledField.Builder(
                "__typename",
                StringType.type.notNull()
            ).build(),
            CompiledFragment.Builder(
                "ContentsCompletionProduct",
                listOf("ContentsCompletionProduct"),
            )
                .selections(PurchaseStatusSelections.statusFields).build()
        )
        // A repeatable purchase product contributes only its id, taken from IdFields.
        repeatablePurchaseSelections = listOf(
            CompiledField.Builder(
                "__typename",
                StringType.type.notNull()
            ).build(),
            CompiledFragment.Builder(
                "RepeatablePurchaseProduct",
                listOf("RepeatablePurchaseProduct"),
            )
                .selections(IdFields.selections).build(),
        )
        // Both PublicationProduct fragments list ContentsCompletionProduct and
        // RepeatablePurchaseProduct as possible types, so a node of either type receives the
        // ProductFields and PublicationConnection selections. The last two fragments then add the
        // fields that belong to one concrete type only.
        publicationProductSelections = listOf(
            CompiledField.Builder(
                "__typename",
                StringType.type.notNull()
            ).build(),
            CompiledFragment.Builder(
                "PublicationProduct",
                listOf("ContentsCompletionProduct", "RepeatablePurchaseProduct"),
            ).selections(ProductFields.selections).build(),
            CompiledFragment.Builder(
                "PublicationProduct",
                listOf("ContentsCompletionProduct", "RepeatablePurchaseProduct"),
            ).selections(PublicationConnection.selections).build(),
            CompiledFragment.Builder(
                "ContentsCompletionProduct",
                listOf("ContentsCompletionProduct"),
            )
                .selections(contentsCompletionSelections).build(),
            CompiledFragment.Builder(
                "RepeatablePurchaseProduct",
                listOf("RepeatablePurchaseProduct"),
            )
                .selections(repeatablePurchaseSelections).build()
        )
        // Because of the alias, each edge's non-null node comes back under the key
        // publicationProduct instead of node.
        nodeSelections = listOf(
            CompiledField.Builder(
                "node",
                PublicationProductType2.type.notNull()
            )
                .alias("publicationProduct")
                .selections(publicationProductSelections)
                .build(),
        )
        // totalCount carries a non-inverted condition on includeProductCount, the compiled form of
        // @include(if: $includeProductCount), so it is present only when that variable is true.
        // edges is a non-null list of non-null edges.
        connectionSelections = listOf(
            CompiledField.Builder(
                "pageInfo",
                PageInfoType.type.notNull()
            ).selections(pageInfoSelections).build(),
            CompiledField.Builder(
                "totalCount",
                IntType.type.notNull()
            )
                .condition(
                    listOf(
                        CompiledCondition(
                            "includeProductCount",
                            false
                        )
                    )
                )
                .build(),
            CompiledField.Builder(
                "edges",
                CatalogPublicationProductsConnectionEdgeType.type.notNull().list().notNull()
            ).selections(nodeSelections).build()
        )
    }
}
