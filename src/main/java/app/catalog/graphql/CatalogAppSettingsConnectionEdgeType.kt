/*
 * Holds the GraphQL object type CatalogAppSettingsConnectionEdge, built once in the companion.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class CatalogAppSettingsConnectionEdgeType {
  companion object {
    val type = ObjectType.Builder("CatalogAppSettingsConnectionEdge").build()
  }
}
