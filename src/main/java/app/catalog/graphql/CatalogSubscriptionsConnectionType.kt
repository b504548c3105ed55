/*
 * Exposes an Apollo ObjectType named "CatalogSubscriptionsConnection", built once in the companion
 * object.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class CatalogSubscriptionsConnectionType {
    companion object {
        val type: ObjectType = ObjectType.Builder("CatalogSubscriptionsConnection").build()
    }
}
