/*
 * Declares the GraphQL object type named AppConfig, with no interfaces, as schema metadata.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class AppConfigType {
  companion object {
    val type: ObjectType = ObjectType.Builder("AppConfig")
    .build()
  }
}
