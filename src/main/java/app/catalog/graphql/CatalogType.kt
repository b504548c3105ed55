/*
 * Holds the GraphQL object type named Catalog, built once in the companion.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class CatalogType {
  companion object {
    val type = ObjectType.Builder("Catalog").build()
  }
}
