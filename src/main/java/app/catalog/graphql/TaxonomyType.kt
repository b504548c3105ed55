/*
 * Declares the GraphQL object type Taxonomy by name only, shared through the companion.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class TaxonomyType {
  companion object {
    val type: ObjectType = ObjectType.Builder("Taxonomy").build()
  }
}
