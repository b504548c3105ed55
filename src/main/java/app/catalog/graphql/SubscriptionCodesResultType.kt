/*
 * Declares the GraphQL object type SubscriptionCodesResult by name only, shared through the
 * companion.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class SubscriptionCodesResultType {
  companion object {
    val type: ObjectType = ObjectType.Builder("SubscriptionCodesResult").build()
  }
}
