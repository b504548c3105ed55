/*
 * Decoded thumbnail fragment: its kind, URL and properties, each property pairing a __typename
 * with shared property fields.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment

data class ThumbnailFields(
    val kind: String,
    val url: String,
    val properties: List<Property>
) : Fragment.Data {
    data class Property(
        val __typename: String,
        val propertyFields: PropertyFields
    )
}
