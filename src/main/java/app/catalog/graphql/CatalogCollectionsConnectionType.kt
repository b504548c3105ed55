/*
 * Declares the GraphQL object type CatalogCollectionsConnection by name only, shared through the
 * companion.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class CatalogCollectionsConnectionType {
  companion object {
    val type: ObjectType = ObjectType.Builder("CatalogCollectionsConnection").build()
  }
}
