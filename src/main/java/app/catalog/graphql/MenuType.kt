/*
 * Provides the Apollo ObjectType "Menu" through a single companion-object property.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class MenuType {
    companion object {
        val type: ObjectType = ObjectType.Builder("Menu").build()
    }
}
