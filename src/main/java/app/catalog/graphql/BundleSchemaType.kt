/*
 * Declares the Bundle object type as implementing the interface held in ContentType2.type.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class BundleSchemaType {
  companion object BundleSchemaTypeCompanion {
    val type: ObjectType = ObjectType.Builder("Bundle").interfaces(listOf(ContentType2.type)).build()
  }
}
