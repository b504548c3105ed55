/*
 * Maps the GraphQL ID scalar to Kotlin String, so IDs are handled as text.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.CustomScalarType

class IdType {
  companion object {
    val type: CustomScalarType = CustomScalarType("ID", "kotlin.String")
  }
}
