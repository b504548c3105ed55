/*
 * Declares the GraphQL object type named CollectionMatch, with no interfaces, as schema metadata.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class CollectionMatchType {
  companion object {
    val type: ObjectType = ObjectType.Builder("CollectionMatch")
    .build()
  }
}
