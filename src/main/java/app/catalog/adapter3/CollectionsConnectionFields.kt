package app.catalog.adapter3

import com.apollographql.apollo3.api.E_2

data class CollectionsConnectionFields(
    val pageInfo: PageInfo,
    val totalCount: Int?,
    val edges: List<Edge>,
) : E_2.a_2 {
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
