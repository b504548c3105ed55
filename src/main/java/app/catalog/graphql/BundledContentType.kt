/*
 * Holds the BundledContent ObjectType as a single companion value, with no interfaces.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class BundledContentType {
  companion object BundledContentTypeCompanion {
    val type: ObjectType = ObjectType.Builder("BundledContent").build()
  }
}
