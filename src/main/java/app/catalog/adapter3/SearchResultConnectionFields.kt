/*
 * Models one page of search results: page info, an optional total count and edges whose content is
 * a union of issue, post or bundle results.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment

data class SearchResultConnectionFields(
  val pageInfo: PageInfo,
  val totalCount: Int?,
  val edges: List<Edge>,
) : Fragment.Data {
  data class Edge(
    val contentSearchResult: ContentSearchResult,
  )

  /**
   * The three nullable branches hold issue, post or bundle fields, and __typename records the
   * concrete type the response reported.
   */
  data class ContentSearchResult(
    val __typename: kotlin.String,
    val onIssueSearchResult: OnIssueSearchResult?,
    val onPostSearchResult: OnPostSearchResult?,
    val onBundleSearchResult: OnBundleSearchResult?,
  )

  data class OnIssueSearchResult(
    val __typename: kotlin.String,
    val issueSearchResultFields: IssueSearchResultFields,
  )

  data class OnPostSearchResult(
    val __typename: kotlin.String,
    val postSearchResultFields: PostSearchResultFields,
  )

  data class OnBundleSearchResult(
    val __typename: kotlin.String,
    val bundleSearchResultFields: BundleSearchResultFields,
  )

  data class PageInfo(
    val __typename: kotlin.String,
    val pageInfoFields: PageInfoFields,
  )
}
