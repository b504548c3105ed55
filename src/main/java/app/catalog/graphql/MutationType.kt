/*
 * Exposes an Apollo ObjectType named "Mutation", built once in the companion object.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class MutationType {
    companion object {
        val type: ObjectType = ObjectType.Builder("Mutation").build()
    }
}
