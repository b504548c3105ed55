/*
 * Holds one publication product's metadata from a GraphQL fragment. Every field is non-null, and
 * each thumbnail or property entry pairs its __typename with the fields of another fragment.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment
import com.raltalor.purple.android.catalog.type.PublicationProductType

data class PublicationProductMetadataFields(
    val id: String,
    val name: String,
    val description: String,
    val type: PublicationProductType,
    val hidden: Boolean,
    val productId: String,
    val index: Int,
    val thumbnails: List<Thumbnail>,
    val properties: List<Property>
) : Fragment.Data {
    data class Thumbnail(
        val __typename: String,
        val thumbnailFields: ThumbnailFields
    )

    data class Property(
        val __typename: String,
        val propertyFields: PropertyFields
    )
}
