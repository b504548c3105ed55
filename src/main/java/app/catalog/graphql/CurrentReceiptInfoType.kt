/*
 * Exposes one Apollo ObjectType named CurrentReceiptInfo, built from its name alone.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class CurrentReceiptInfoType {
  companion object {
    val currentReceiptInfo: ObjectType = ObjectType.Builder("CurrentReceiptInfo").build()
  }
}
