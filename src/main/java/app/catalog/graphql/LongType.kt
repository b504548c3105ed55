/*
 * Declares the Apollo custom scalar "Long", mapped to the Kotlin type kotlin.Long.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.CustomScalarType

class LongType {
    companion object {
        val type: CustomScalarType = CustomScalarType("Long", "kotlin.Long")
    }
}
