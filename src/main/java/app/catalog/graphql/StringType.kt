/*
 * Maps the GraphQL String scalar to the Kotlin String type for generated code.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.CustomScalarType

class StringType {
  companion object {
    val type: CustomScalarType = CustomScalarType("String", "kotlin.String")
  }
}
