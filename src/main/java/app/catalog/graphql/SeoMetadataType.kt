/*
 * Holds the SeoMetadata ObjectType, built once when the companion is first used.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class SeoMetadataType {
  companion object SeoMetadataTypeCompanion {
    val type: ObjectType = ObjectType.Builder("SeoMetadata").build()
  }
}
