/*
 * Declares the GraphQL object type CatalogCollectionElementsConnectionEdge by name alone, shared
 * through the companion.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class CatalogCollectionElementsConnectionEdgeType {
  companion object {
    val type: ObjectType = ObjectType.Builder("CatalogCollectionElementsConnectionEdge").build()
  }
}
