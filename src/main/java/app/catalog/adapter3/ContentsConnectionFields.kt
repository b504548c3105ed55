/*
 * Holds one page of a content connection: page info, a total count that may be null, and edges,
 * each wrapping a Content that pairs `__typename` with its fragment fields.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment

data class ContentsConnectionFields(
    val pageInfo: PageInfo,
    val totalCount: Int?,
    val edges: List<Edge>,
) : Fragment.Data {
    data class PageInfo(
        val __typename: String,
        val pageInfoFields: PageInfoFields,
    )

    data class Edge(val content: Content)

    data class Content(
        val __typename: String,
        val contentFields: ContentFields,
    )
}
