/*
 * Holds the GraphQL object type CatalogAppSettingsConnection, built once in the companion.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class CatalogAppSettingsConnectionType {
  companion object {
    val type = ObjectType.Builder("CatalogAppSettingsConnection").build()
  }
}
