/*
 * Exposes an Apollo ObjectType named "Collection", built once in the companion object.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class CollectionType {
    companion object {
        val type: ObjectType = ObjectType.Builder("Collection").build()
    }
}
