/*
 * Declares the DateTime custom scalar, whose values are represented in Kotlin as kotlin.String.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.CustomScalarType

class DateTimeType {
  companion object {
    val dateTime: CustomScalarType = CustomScalarType("DateTime", "kotlin.String")
  }
}
