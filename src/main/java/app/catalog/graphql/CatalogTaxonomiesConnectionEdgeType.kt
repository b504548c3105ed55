/*
 * Holds one shared Apollo ObjectType descriptor for the schema name
 * "CatalogTaxonomiesConnectionEdge".
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class CatalogTaxonomiesConnectionEdgeType {
    companion object {
        val type: ObjectType = ObjectType.Builder("CatalogTaxonomiesConnectionEdge").build()
    }
}
