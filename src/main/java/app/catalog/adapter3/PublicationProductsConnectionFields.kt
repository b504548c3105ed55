/*
 * Defines the data shape of a paged publication product list: page info, an optional total count,
 * and edges that each wrap one publication product.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment

data class PublicationProductsConnectionFields(
  val pageInfo: PageInfo,
  val totalCount: Int?,
  val edges: List<Edge>,
) : Fragment.Data {
  data class PageInfo(
    val __typename: String,
    val pageInfoFields: PageInfoFields,
  )

  data class OnContentsCompletionProduct(
    val __typename: String,
    val contentsCompletionProductFields: ContentsCompletionProductFields,
  )

  data class OnRepeatablePurchaseProduct(
    val __typename: String,
    val repeatablePurchaseProductFields: RepeatablePurchaseProductFields,
  )

  /**
   * onContentsCompletionProduct and onRepeatablePurchaseProduct are nullable, so either, both or
   * neither may be set, while the metadata and publication fields are always present.
   */
  data class PublicationProduct(
    val __typename: String,
    val onContentsCompletionProduct: OnContentsCompletionProduct?,
    val onRepeatablePurchaseProduct: OnRepeatablePurchaseProduct?,
    val publicationProductMetadataFields: PublicationProductMetadataFields,
    val publicationProductsPublication: PublicationProductsPublication,
  )

  data class Edge(
    val publicationProduct: PublicationProduct,
  )
}
