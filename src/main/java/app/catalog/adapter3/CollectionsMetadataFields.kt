/*
 * Holds a collection's id, name and property list, where each property pairs its __typename with
 * PropertyFields fragment data.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment

data class CollectionsMetadataFields(
    val id: String,
    val name: String,
    val properties: List<Property2>
) : Fragment.Data {
    data class Property2(
        val __typename: String,
        val propertyFields: PropertyFields
    ) {
        override fun toString(): String = "Property(__typename=$__typename, propertyFields=$propertyFields)"
    }
}
