/*
 * Declares the GraphQL object type CatalogCollectionsConnectionEdge by name alone, shared through
 * the companion.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class CatalogCollectionsConnectionEdgeType {
  companion object {
    val type: ObjectType = ObjectType.Builder("CatalogCollectionsConnectionEdge").build()
  }
}
