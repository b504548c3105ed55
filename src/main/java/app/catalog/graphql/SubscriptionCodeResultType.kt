/*
 * Holds the GraphQL object type SubscriptionCodeResult, built once in the companion.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class SubscriptionCodeResultType {
  companion object {
    val type = ObjectType.Builder("SubscriptionCodeResult").build()
  }
}
