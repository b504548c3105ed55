/*
 * Holds a parsed page of app subscriptions: page info, an optional total count and a list of
 * edges, each wrapping one subscription with its publication ids and metadata fields.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment

data class AppSubscriptionsConnectionFields(
  val pageInfo: PageInfo,
  val totalCount: Int?,
  val edges: List<Edge>,
) : Fragment.Data {
  data class Edge(
    val subscription: Subscription,
  )

  data class Subscription(
    val __typename: kotlin.String,
    val publications: List<Publication>,
    val appSubscriptionMetadataFields: AppSubscriptionMetadataFields,
  )

  data class PageInfo(
    val __typename: kotlin.String,
    val pageInfoFields: PageInfoFields,
  )

  data class Publication(
    val id: kotlin.String,
  )
}
