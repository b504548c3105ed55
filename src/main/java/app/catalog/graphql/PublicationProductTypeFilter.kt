/*
 * Query input on a product's PublicationProductType value, with a negated flag alongside; both
 * fields default to Absent.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.Optional
import com.raltalor.purple.android.catalog.type.PublicationProductType

data class PublicationProductTypeFilter(
  val negated: Optional<Boolean?> = Optional.Absent,
  val `value`: Optional<PublicationProductType?> = Optional.Absent
)
