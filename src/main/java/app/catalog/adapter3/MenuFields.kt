/*
 * Holds a paged list of menus: page info, an optional total count, and edges that each wrap one
 * menu.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment

data class MenuFields(
    val pageInfo: PageInfo,
    val totalCount: Int?,
    val edges: List<Edge>
) : Fragment.Data {
    data class PageInfo(
        val __typename: String,
        val pageInfoFields: PageInfoFields
    )

    data class Edge(
        val menu: Menu
    )

    /**
     * menuItems may be null while properties is always a list; each entry in either pairs a
     * __typename with fragment data.
     */
    data class Menu(
        val id: String,
        val name: String,
        val properties: List<Property>,
        val menuItems: List<MenuItem>?
    )

    data class MenuItem(val __typename: String, val menuItemsFields: MenuItemsFields)
    data class Property(val __typename: String, val propertyFields: PropertyFields)
}
