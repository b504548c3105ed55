/*
 * Exposes the schema object type name CatalogPublicationProductsConnectionEdge as a shared Apollo
 * ObjectType constant.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class CatalogPublicationProductsConnectionEdgeType{
  companion object {
    val type = ObjectType.Builder("CatalogPublicationProductsConnectionEdge").build()
  }
}
