/*
 * Exposes an Apollo ObjectType named "CatalogSearchConnectionEdge", built once in the companion
 * object.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class CatalogSearchConnectionEdgeType {
    companion object {
        val type: ObjectType = ObjectType.Builder("CatalogSearchConnectionEdge").build()
    }
}
