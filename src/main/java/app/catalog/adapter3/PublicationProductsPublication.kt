/*
 * Immutable data classes that hold a publication fragment result as a tree: publications own a
 * contents connection whose edges wrap unlockable contents, each with thumbnails.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment

data class PublicationProductsPublication(val publications: List<Publication>) : Fragment.Data {
    data class Edge(
        val unlockableContent: UnlockableContent
    )

    /**
     * PageInfo and Thumbnail keep __typename next to their fragment data, the shape that adapters
     * fill by rewinding over one object.
     */
    data class PageInfo(
        val __typename: String,
        val pageInfoFields: PageInfoFields
    )

    data class Publication(
        val id: String,
        val unlockableContentsConnection: UnlockableContentsConnection
    )

    data class Thumbnail(
        val __typename: String,
        val thumbnailFields: ThumbnailFields
    )

    data class UnlockableContent(
        val id: String,
        val name: String,
        val publicationDate: String,
        val productId: String?,
        val publicationId: String,
        val thumbnails: List<Thumbnail>
    )

    data class UnlockableContentsConnection(
        val pageInfo: PageInfo,
        val totalCount: Int?,
        val edges: List<Edge>
    )
}
