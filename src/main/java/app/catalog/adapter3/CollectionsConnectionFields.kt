/*
 * Holds a paged connection of collections as immutable data, with page info, an optional total
 * count and edges that each wrap one collection.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment

data class CollectionsConnectionFields(
    val pageInfo: PageInfo,
    val totalCount: Int?,
    val edges: List<Edge>,
) : Fragment.Data {
    /**
     * The elements connection is nullable, so a collection may lack one while its metadata
     * fragment is always required.
     */
    data class Collection(
        val __typename: String,
        val elementsConnection: ElementsConnection?,
        val collectionsMetadataFields: CollectionsMetadataFields,
    )

    data class ElementsConnection(
        val __typename: String,
        val elementsConnectionFields: ElementsConnectionFields,
    )

    data class Edge(
        val collection: Collection,
    ) {
    }

    data class PageInfo(
        val __typename: String,
        val pageInfoFields: PageInfoFields,
    )
}
