/*
 * Declares EntitlementError as an object type implementing the Error interface taken from
 * ErrorType.type.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class EntitlementErrorType {
  companion object EntitlementErrorTypeCompanion {
    val type: ObjectType = ObjectType.Builder("EntitlementError").interfaces(listOf(ErrorType.type)).build()
  }
}
