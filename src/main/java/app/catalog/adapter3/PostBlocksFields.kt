/*
 * Holds one block's id and type, an optional parent id, a list of child ids, sequence and level
 * numbers, an html string and a list of typed properties.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment

data class PostBlocksFields(
  val id: String,
  val type: String,
  val parentId: String?,
  val children: List<String>,
  val sequence: Int,
  val level: Int,
  val html: String,
  val properties: List<Property>,
) : Fragment.Data {
  data class Property(
    val __typename: String,
    val propertyFields: PropertyFields,
  )
}
