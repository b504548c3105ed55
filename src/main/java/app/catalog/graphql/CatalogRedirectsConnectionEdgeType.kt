/*
 * Holds one shared Apollo ObjectType descriptor for the schema name
 * "CatalogRedirectsConnectionEdge".
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class CatalogRedirectsConnectionEdgeType {
    companion object {
        val type: ObjectType = ObjectType.Builder("CatalogRedirectsConnectionEdge").build()
    }
}
