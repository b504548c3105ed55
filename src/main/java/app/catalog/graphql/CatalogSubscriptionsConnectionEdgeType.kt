/*
 * Provides the Apollo ObjectType "CatalogSubscriptionsConnectionEdge" through a single
 * companion-object property.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class CatalogSubscriptionsConnectionEdgeType {
    companion object {
        val type: ObjectType = ObjectType.Builder("CatalogSubscriptionsConnectionEdge").build()
    }
}
