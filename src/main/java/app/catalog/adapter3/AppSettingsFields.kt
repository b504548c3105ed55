/*
 * Models a page of settings: page info, an optional total count, and edges that each wrap one
 * non-null key/value pair.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment

data class AppSettingsFields(
  val pageInfo: PageInfo,
  val totalCount: Int?,
  val edges: List<Edge>,
) : Fragment.Data {
  data class Edge(
    val appSetting: AppSetting,
  )

  data class AppSetting(
    val key: String,
    val value: String,
  )

  data class PageInfo(
    val __typename: String,
    val pageInfoFields: PageInfoFields,
  )
}
