/*
 * Holds one page of a catalog content connection as immutable value objects: page info plus a list
 * of edges, each edge's content read through nullable type-specific branches for issues, posts and
 * bundles. Shared field groups such as PropertyFields and PublicationMetadataFields stay nested as
 * separate values. Look-alike nested types (Property through Property3 and their siblings) are
 * distinct classes, so mapping code must handle each branch on its own even where the fields
 * match.
 */
package app.catalog.adapter3

import com.raltalor.purple.android.catalog.graphql.Access
import com.raltalor.purple.android.catalog.graphql.BundleType
import com.raltalor.purple.android.catalog.type.PurchaseOption

/**
 * Implements Apollo's Fragment.Data marker so instances can serve as this fragment's payload; as
 * data classes, two pages are equal when every nested value matches.
 */
data class LocalIssueDetailsConnectionFields(
  val pageInfo: PageInfo,
  val edges: List<Edge>,
) : com.apollographql.apollo3.api.Fragment.Data
{
  data class PageInfo(
    val __typename: kotlin.String,
    val pageInfoFields: PageInfoFields,
  )

  data class Edge(
    val content: Content,
  )

  // The __typename string tells which branch applies; onIssue, onPost and onBundle are all
  // nullable, so a reader must check each and may find all three null for another type.
  data class Content(
    val __typename: kotlin.String,
    val onIssue: OnIssue?,
    val onPost: OnPost?,
    val onBundle: OnBundle?,
  )

  data class OnIssue(
    val __typename: kotlin.String,
    val id: kotlin.String,
    val version: kotlin.Int,
    val name: kotlin.String,
    val alias: kotlin.String?,
    val externalId: kotlin.String?,
    val contentLength: kotlin.Long,
    val previewContentLength: kotlin.Long?,
    val publicationDate: kotlin.String,
    val access: Access,
    val productId: kotlin.String?,
    val properties: List<Property>,
    val publication: Publication,
    val purchaseData: PurchaseData,
    val issueMetadataFields: IssueMetadataFields,
    val issueResources: IssueResources,
  )

  data class Property(
    val __typename: kotlin.String,
    val propertyFields: PropertyFields,
  )

  data class Publication(
    val __typename: kotlin.String,
    val publicationMetadataFields: PublicationMetadataFields,
  )

  // purchased and purchasedBy are separate fields; nothing here ties a true flag to a non-empty
  // list.
  data class PurchaseData(
    val purchased: kotlin.Boolean,
    val purchasedBy: List<PurchaseOption>,
  )

  data class OnPost(
    val __typename: kotlin.String,
    val id: kotlin.String,
    val version: kotlin.Int,
    val name: kotlin.String,
    val alias: kotlin.String?,
    val externalId: kotlin.String?,
    val contentLength: kotlin.Long,
    val previewContentLength: kotlin.Long?,
    val publicationDate: kotlin.String,
    val access: Access,
    val productId: kotlin.String?,
    val properties: List<Property1>,
    val publication: Publication1,
    val purchaseData: PurchaseData1,
    val bundles: List<Bundle>,
    val postResources: PostResources,
  )

  data class Property1(
    val __typename: kotlin.String,
    val propertyFields: PropertyFields,
  )

  data class Publication1(
    val __typename: kotlin.String,
    val publicationMetadataFields: PublicationMetadataFields,
  )

  data class PurchaseData1(
    val purchased: kotlin.Boolean,
    val purchasedBy: List<PurchaseOption>,
  )

  // Only id and type are kept, so a post names its bundles without their contents.
  data class Bundle(
    val id: kotlin.String,
    val bundleType: BundleType,
  )

  // Unlike the issue and post branches, a bundle carries no __typename or content lengths; its
  // posts sit in contents.
  data class OnBundle(
    val id: kotlin.String,
    val version: kotlin.Int,
    val name: kotlin.String,
    val alias: kotlin.String?,
    val externalId: kotlin.String?,
    val publicationDate: kotlin.String,
    val access: Access,
    val productId: kotlin.String?,
    val properties: List<Property2>,
    val publication: Publication2,
    val purchaseData: PurchaseData2,
    val contents: List<Content1>,
  )

  data class Property2(
    val __typename: kotlin.String,
    val propertyFields: PropertyFields,
  )

  data class Publication2(
    val __typename: kotlin.String,
    val publicationMetadataFields: PublicationMetadataFields,
  )

  data class PurchaseData2(
    val purchased: kotlin.Boolean,
    val purchasedBy: List<PurchaseOption>,
  )

  data class Content1(
    val content: Content2,
  )

  // Inside a bundle onPost is non-null, so each bundled item is read as a post without a null
  // check.
  data class Content2(
    val __typename: kotlin.String,
    val onPost: OnPost1,
  )

  // bundleId stays nullable even for a post reached through a bundle.
  data class OnPost1(
    val __typename: kotlin.String,
    val id: kotlin.String,
    val bundleId: kotlin.String?,
    val version: kotlin.Int,
    val name: kotlin.String,
    val alias: kotlin.String?,
    val externalId: kotlin.String?,
    val publicationDate: kotlin.String,
    val access: Access,
    val productId: kotlin.String?,
    val properties: List<Property3>,
    val publication: Publication3,
    val purchaseData: PurchaseData3,
    val contentLength: kotlin.Long,
    val previewContentLength: kotlin.Long?,
    val postResources: PostResources,
  )

  data class Property3(
    val __typename: kotlin.String,
    val propertyFields: PropertyFields,
  )

  data class Publication3(
    val __typename: kotlin.String,
    val publicationMetadataFields: PublicationMetadataFields,
  )

  data class PurchaseData3(
    val purchased: kotlin.Boolean,
    val purchasedBy: List<PurchaseOption>,
  )
}
