/*
 * Declares the GraphQL object type named PostSearchResult, with no interfaces, as schema metadata.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class PostSearchResultType {
  companion object {
    val type: ObjectType = ObjectType.Builder("PostSearchResult")
    .build()
  }
}
