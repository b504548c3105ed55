/*
 * Declares the GraphQL object type HistoricReceiptInfo by name only, shared through the companion.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class HistoricReceiptInfoType {
  companion object {
    val type: ObjectType = ObjectType.Builder("HistoricReceiptInfo").build()
  }
}
