/*
 * Holds an issue search fragment's data: the issue with three field groups, and a connection of
 * page hits with paging info, an optional total and edges.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment

data class IssueSearchResultFields(
  val issue: Issue,
  val pagesConnection: PagesConnection
) : Fragment.Data {
  data class PageInfo(
    val __typename: String,
    val pageInfoFields: PageInfoFields
  )

  data class Edge(
    val pageHit: PageHit
  )

  /**
   * Only excerpt is required, and every page locator field may be null.
   */
  data class PageHit(
    val excerpt: String,
    val pageIndex: Int?,
    val pageLabel: String?,
    val pageNumber: Int?,
    val pageTitle: String?,
    val elementAlias: String?
  )

  data class PagesConnection(
    val pageInfo: PageInfo,
    val totalCount: Int?,
    val edges: List<Edge>
  )

  data class Issue(
    val __typename: String,
    val contentMetadataFields: ContentMetadataFields,
    val contentPurchaseDataFields: ContentPurchaseDataFields,
    val issueMetadataFields: IssueMetadataFields
  )
}
