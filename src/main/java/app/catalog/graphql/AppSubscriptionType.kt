/*
 * Exposes one shared GraphQL object type descriptor named AppSubscription, built once.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class AppSubscriptionType {
  companion object {
    val type: ObjectType = ObjectType.Builder("AppSubscription").build()
  }
}
