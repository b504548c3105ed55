/*
 * Exposes one shared GraphQL object type descriptor named ContentMatch, built once.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class ContentMatchType {
  companion object {
    val type: ObjectType = ObjectType.Builder("ContentMatch").build()
  }
}
