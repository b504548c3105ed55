/*
 * Holds one shared Apollo ObjectType descriptor named "CatalogSearchConnection".
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class CatalogSearchConnectionType {
    companion object {
        val type: ObjectType = ObjectType.Builder("CatalogSearchConnection").build()
    }
}
