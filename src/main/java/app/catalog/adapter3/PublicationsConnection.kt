/*
 * Holds one page of a publication connection as Apollo fragment data: page info, an optional total
 * count and a list of edges. Each edge wraps a publication with its type name, an optional
 * contents connection and its metadata fields.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment

data class PublicationsConnection(
  val pageInfo: PageInfo,
  val totalCount: Int?,
  val edges: List<Edge>,
) : Fragment.Data {
  override fun toString(): String =
    "PublicationFields(pageInfo=" + pageInfo + ", totalCount=" + totalCount + ", edges=" + edges + ")"

  data class Edge(
    val publication: Publication,
  )

  data class Publication(
    val __typename: String,
    val contentsConnection: ContentsConnection?,
    val publicationMetadataFields: PublicationMetadataFields,
  )

  data class ContentsConnection(
    val __typename: String,
    val contentsConnectionFields: ContentsConnectionFields,
  )

  data class PageInfo(
    val __typename: String,
    val pageInfoFields: PageInfoFields,
  )
}
