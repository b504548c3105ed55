/*
 * Provides the Apollo ObjectType "CatalogTaxonomiesConnection" through a single companion-object
 * property.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class CatalogTaxonomiesConnectionType {
    companion object {
        val type: ObjectType = ObjectType.Builder("CatalogTaxonomiesConnection").build()
    }
}
