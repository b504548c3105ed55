/*
 * Declares the Error interface type, which EntitlementErrorType lists among its interfaces.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.InterfaceType

class ErrorType {
  companion object ErrorTypeCompanion {
    val type: InterfaceType = InterfaceType.Builder("Error").build()
  }
}
