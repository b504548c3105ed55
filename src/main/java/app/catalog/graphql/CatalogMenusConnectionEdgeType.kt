/*
 * Exposes the schema object type name CatalogMenusConnectionEdge as a shared Apollo ObjectType.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class CatalogMenusConnectionEdgeType{
  companion object {
    val type = ObjectType.Builder("CatalogMenusConnectionEdge").build()
  }
}
