/*
 * Exposes the schema object type name CatalogPublicationProductsConnection as a shared Apollo
 * ObjectType constant.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class CatalogPublicationProductsConnectionType{
  companion object {
    val type = ObjectType.Builder("CatalogPublicationProductsConnection").build()
  }
}
