/*
 * Models a page of redirects: page info, an optional total count, and edges that each hold one
 * redirect carrying its __typename and RedirectFields.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment

data class RedirectConnectionFields(
  val pageInfo: PageInfo,
  val totalCount: Int?,
  val edges: List<Edge>,
) : Fragment.Data {
  data class Edge(
    val redirect: Redirect,
  )

  data class PageInfo(
    val __typename: String,
    val pageInfoFields: PageInfoFields,
  )

  data class Redirect(
    val __typename: String,
    val redirectFields: RedirectFields,
  )
}
