/*
 * Holds a paged list as data classes. pageInfo wraps shared page fields, totalCount may be null,
 * and each Edge carries an Element whose onContentElement, when present, wraps
 * ContentElementFields.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment

data class ElementsConnectionFields(
        val pageInfo: PageInfo,
        val totalCount: Int?,
        val edges: List<Edge>
) : Fragment.Data {
    data class Element(
            val __typename: String,
            val onContentElement: OnContentElement?
    )

    data class Edge(
            val element: Element
    )

    data class PageInfo(
            val __typename: String,
            val pageInfoFields: PageInfoFields
    )

    data class OnContentElement(
            val __typename: String,
            val contentElementFields: ContentElementFields
    )
}
