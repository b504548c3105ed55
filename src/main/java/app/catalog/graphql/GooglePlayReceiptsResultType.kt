/*
 * Holds the GraphQL object type GooglePlayReceiptsResult, built once in the companion.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class GooglePlayReceiptsResultType {
  companion object {
    val type = ObjectType.Builder("GooglePlayReceiptsResult").build()
  }
}
