/*
 * Declares the GraphQL object type named Property, with no interfaces, as schema metadata.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class PropertyType {
  companion object {
    val type: ObjectType = ObjectType.Builder("Property")
    .build()
  }
}
