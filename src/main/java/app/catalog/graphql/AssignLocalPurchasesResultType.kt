/*
 * Exposes one Apollo ObjectType named AssignLocalPurchasesResult, built with only a name and no
 * further builder settings.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class AssignLocalPurchasesResultType {
  companion object {
    val assignLocalPurchasesResult: ObjectType =
        ObjectType.Builder("AssignLocalPurchasesResult").build()
  }
}
