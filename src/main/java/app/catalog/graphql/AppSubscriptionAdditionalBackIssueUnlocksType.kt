/*
 * Exposes one shared GraphQL object type descriptor named
 * AppSubscriptionAdditionalBackIssueUnlocks, built when the companion initializes.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class AppSubscriptionAdditionalBackIssueUnlocksType {
  companion object {
    val type: ObjectType = ObjectType.Builder("AppSubscriptionAdditionalBackIssueUnlocks").build()
  }
}
