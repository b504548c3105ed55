/*
 * Declares the GraphQL object type CatalogContentsConnection by name only, shared through the
 * companion.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class CatalogContentsConnectionType {
  companion object {
    val type: ObjectType = ObjectType.Builder("CatalogContentsConnection").build()
  }
}
