/*
 * Provides the Apollo ObjectType "CatalogRedirectsConnection" through a single companion-object
 * property.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class CatalogRedirectsConnectionType {
    companion object {
        val type: ObjectType = ObjectType.Builder("CatalogRedirectsConnection").build()
    }
}
