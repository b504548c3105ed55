/*
 * Holds one shared Apollo ObjectType descriptor for the schema name "UnlockableContent".
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class UnlockableContentType {
    companion object {
        val type: ObjectType = ObjectType.Builder("UnlockableContent").build()
    }
}
