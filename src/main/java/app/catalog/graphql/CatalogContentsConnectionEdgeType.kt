/*
 * Exposes the schema object type name CatalogContentsConnectionEdge as a shared Apollo ObjectType.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class CatalogContentsConnectionEdgeType{
  companion object {
    val type = ObjectType.Builder("CatalogContentsConnectionEdge").build()
  }
}
