/*
 * Describes the fields of the TaxonomyFields fragment: page info, an optional total count, and a
 * list of edges that each wrap one taxonomy.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment

data class TaxonomyFields(
  val pageInfo: PageInfo,
  val totalCount: Int?,
  val edges: List<Edge>
) : Fragment.Data {
  data class PageInfo(
    val __typename: String,
    val pageInfoFields: PageInfoFields
  )

  data class Edge(
    val taxonomy: Taxonomy
  )

  /**
   * contentsConnection may be null, while taxonomyMetadataFields is always present.
   */
  data class Taxonomy(
    val __typename: String,
    val contentsConnection: ContentsConnection?,
    val taxonomyMetadataFields: TaxonomyMetadataFields
  )

  /**
   * Pairs a runtime type name with the connection's fragment fields.
   */
  data class ContentsConnection(
    val __typename: String,
    val contentsConnectionFields: ContentsConnectionFields
  )
}
