/*
 * Carries taxonomy summary data: ids, name, type, optional parentId, property fragments and an
 * optional list of SEO metadata fragments.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment

data class TaxonomySummaryFields(
  val id: String,
  val internalId: String,
  val name: String,
  val type: String,
  val parentId: String?,
  val properties: List<Property>,
  val seoMetadata: List<SeoMetadatum>?,
) : Fragment.Data {
  data class Property(
    val __typename: String,
    val propertyFields: PropertyFields,
  )

  data class SeoMetadatum(
    val __typename: String,
    val seoFields: SeoFields,
  )
}
