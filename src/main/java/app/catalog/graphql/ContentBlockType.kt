/*
 * Declares the GraphQL object type named ContentBlock, with no interfaces, as schema metadata.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class ContentBlockType {
  companion object {
    val type: ObjectType = ObjectType.Builder("ContentBlock")
    .build()
  }
}
