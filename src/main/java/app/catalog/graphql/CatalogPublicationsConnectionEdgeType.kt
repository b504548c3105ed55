/*
 * Exposes an Apollo ObjectType named "CatalogPublicationsConnectionEdge", built once in the
 * companion object.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class CatalogPublicationsConnectionEdgeType {
    companion object {
        val type: ObjectType = ObjectType.Builder("CatalogPublicationsConnectionEdge").build()
    }
}
