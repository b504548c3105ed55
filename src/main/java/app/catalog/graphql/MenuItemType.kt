/*
 * Exposes an Apollo ObjectType named "MenuItem", built once in the companion object.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class MenuItemType {
    companion object {
        val type: ObjectType = ObjectType.Builder("MenuItem").build()
    }
}
