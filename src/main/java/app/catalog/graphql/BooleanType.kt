/*
 * Maps the GraphQL scalar named Boolean to the Kotlin Boolean type.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.CustomScalarType

class BooleanType {
  companion object {
    val type: CustomScalarType = CustomScalarType("Boolean", "kotlin.Boolean")
  }
}
