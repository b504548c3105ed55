/*
 * Exposes the schema object type name CatalogPublicationsConnection as a shared Apollo ObjectType.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class CatalogPublicationsConnectionType{
  companion object {
    val type = ObjectType.Builder("CatalogPublicationsConnection").build()
  }
}
