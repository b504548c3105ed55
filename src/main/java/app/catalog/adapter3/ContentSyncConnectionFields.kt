/*
 * Plain immutable model of the content sync connection fragment: a PageInfo plus a list of Edge
 * values, each wrapping one Content whose nested classes mirror the selected GraphQL fields.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment
import com.raltalor.purple.android.catalog.graphql.Access
import com.raltalor.purple.android.catalog.graphql.BundleType
import com.raltalor.purple.android.catalog.type.PurchaseOption

data class ContentSyncConnectionFields(
    val pageInfo: PageInfo,
    val edges: List<Edge>
) : Fragment.Data {

  data class OnIssue(
    val __typename: String,
    val contentLength: Long,
    val previewContentLength: Long?,
    val issueResources: IssueResources
  )

  data class OnPost(
    val __typename: String,
    val bundles: List<Bundle>,
    val postResources: PostResources
  )

  data class OnBundle(
    val contents: List<Content1>
  )

  data class Content1(
    val id: String
  )

  data class Bundle(
    val id: String,
    val bundleType: BundleType
  )

  /**
   * onIssue, onPost and onBundle are nullable and hold the fields selected only for that content
   * kind, while the other members are required for every content.
   */
  data class Content(
    val __typename: String,
    val id: String,
    val version: Int,
    val access: Access,
    val purchaseData: PurchaseData,
    val publication: Publication,
    val properties: List<Property>,
    val onIssue: OnIssue?,
    val onPost: OnPost?,
    val onBundle: OnBundle?
  )

  data class Publication(
    val id: String
  )

  data class Edge(
    val content: Content
  )

  /**
   * Shared fragment fields are kept as a separate object next to __typename.
   */
  data class PageInfo(
    val __typename: String,
    val pageInfoFields: PageInfoFields
  )

  data class Property(
    val __typename: String,
    val propertyFields: PropertyFields
  )

  data class PurchaseData(
    val purchased: Boolean,
    val purchasedBy: List<PurchaseOption>
  )
}
