/*
 * Exposes one shared GraphQL object type descriptor named ContentPurchaseData, built once.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class ContentPurchaseDataType {
  companion object {
    val type: ObjectType = ObjectType.Builder("ContentPurchaseData").build()
  }
}
