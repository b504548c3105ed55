/*
 * Holds one menu item as immutable data, with its position, link, labels, CSS classes, properties
 * and thumbnails; the nested types pair __typename with fragment data.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment

data class MenuItemsFields(
    val id: String,
    val sortIndex: Int,
    val parentId: String?,
    val url: String,
    val name: String,
    val title: String?,
    val description: String?,
    val target: String?,
    val cssClasses: List<String>,
    val properties: List<Property>,
    val thumbnails: List<Thumbnail>,
) : Fragment.Data {
  data class Thumbnail(
    val __typename: String,
    val thumbnailFields: ThumbnailFields,
  )

  data class Property(
    val __typename: String,
    val propertyFields: PropertyFields,
  )
}
