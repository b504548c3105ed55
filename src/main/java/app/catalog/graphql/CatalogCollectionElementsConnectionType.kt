/*
 * Declares the GraphQL object type CatalogCollectionElementsConnection by name alone, shared
 * through the companion.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class CatalogCollectionElementsConnectionType {
  companion object {
    val type: ObjectType = ObjectType.Builder("CatalogCollectionElementsConnection").build()
  }
}
