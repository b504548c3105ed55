/*
 * Provides the Apollo ObjectType "PageInfo" through a single companion-object property.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class PageInfoType {
    companion object {
        val type: ObjectType = ObjectType.Builder("PageInfo").build()
    }
}
