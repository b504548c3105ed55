/*
 * Declares the GraphQL object type named AppAvailable, with no interfaces, as schema metadata.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class AppAvailableType {
  companion object {
    val type: ObjectType = ObjectType.Builder("AppAvailable")
    .build()
  }
}
