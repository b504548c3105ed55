/*
 * Exposes the schema object type name CatalogMenusConnection as a shared Apollo ObjectType.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class CatalogMenusConnectionType{
  companion object {
    val type = ObjectType.Builder("CatalogMenusConnection").build()
  }
}
