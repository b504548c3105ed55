/*
 * Describes which fields are read from a paged connection of menus: page info, an optional total
 * count and one edge per menu. Each edge's node is read as menu, with its id, name, properties
 * and, optionally, its items. The property and item shapes come from PropertySelections and
 * NavigationItemFields. The lists are nested bottom-up, so fields at the end is the root list that
 * callers use.
 */
package app.catalog.fields

import app.catalog.graphql.CatalogMenusConnectionEdgeType
import app.catalog.graphql.IdType
import app.catalog.graphql.IntType
import app.catalog.graphql.MenuItemType
import app.catalog.graphql.MenuType
import app.catalog.graphql.PageInfoType
import app.catalog.graphql.PropertyType
import app.catalog.graphql.StringType
import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

/**
 * Aliases:
 * - menuItems
 */
object MenuFields {

    private val stringType = StringType.type
    private val idType = IdType.type
    private val intType = IntType.type

    /**
     * __typename lets the PageInfo fragment be matched against the object's type.
     */
    private val pageInfoFields = listOf(
        CompiledField.Builder("__typename", stringType.notNull()).build(),
        CompiledFragment.Builder("PageInfo", listOf("PageInfo"))
            .selections(PageInfoFields.fields)
            .build()
    )

    private val propertyFields = listOf(
        CompiledField.Builder("__typename", stringType.notNull()).build(),
        CompiledFragment.Builder("Property", listOf("Property"))
            .selections(PropertySelections.selections)
            .build()
    )

    private val menuItemFields = listOf(
        CompiledField.Builder("__typename", stringType.notNull()).build(),
        CompiledFragment.Builder("MenuItem", listOf("MenuItem"))
            .selections(NavigationItemFields.fields)
            .build()
    )

    /**
     * items is selected only when the query variable includeItems is true. When it is false,
     * menuItems is left out of the response entirely rather than sent as an empty list.
     */
    private val menuFields = listOf(
        CompiledField.Builder("id", idType.notNull()).build(),
        CompiledField.Builder("name", stringType.notNull()).build(),
        CompiledField.Builder("properties", PropertyType.type.notNull().list().notNull())
            .selections(propertyFields)
            .build(),
        CompiledField.Builder("items", MenuItemType.type.notNull().list().notNull())
            .alias("menuItems")
            .condition(listOf(CompiledCondition("includeItems", false)))
            .selections(menuItemFields)
            .build()
    )

    /**
     * Each edge's node is returned under the key menu.
     */
    private val menuNodeFields = listOf(
        CompiledField.Builder("node", MenuType.type.notNull())
            .alias("menu")
            .selections(menuFields)
            .build()
    )

    /**
     * totalCount appears only when includeMenuCount is true. pageInfo and edges are selected
     * unconditionally, and edges is a non-null list of non-null entries.
     */
    val fields: List<CompiledSelection> = listOf(
        CompiledField.Builder("pageInfo", PageInfoType.type.notNull())
            .selections(pageInfoFields)
            .build(),
        CompiledField.Builder("totalCount", intType.notNull())
            .condition(listOf(CompiledCondition("includeMenuCount", false)))
            .build(),
        CompiledField.Builder("edges", CatalogMenusConnectionEdgeType.type.notNull().list().notNull())
            .selections(menuNodeFields)
            .build(),
    )
}
