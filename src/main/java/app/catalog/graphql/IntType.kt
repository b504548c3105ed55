/*
 * Maps the GraphQL Int scalar to the Kotlin Int type for generated code.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.CustomScalarType

class IntType {
  companion object {
    val type: CustomScalarType = CustomScalarType("Int", "kotlin.Int")
  }
}
