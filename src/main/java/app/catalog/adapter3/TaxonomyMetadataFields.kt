/*
 * Holds taxonomy metadata with required thumbnails and properties lists and an seoMetadata list
 * that may be null. Each nested type pairs a `__typename` with its fragment data.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment

data class TaxonomyMetadataFields(
    val id: String,
    val internalId: String,
    val name: String,
    val description: String?,
    val parentId: String?,
    val thumbnails: List<Thumbnail>,
    val properties: List<Property>,
    val type: String,
    val seoMetadata: List<SeoMetadatum>?,
) : Fragment.Data {

    data class Thumbnail(
        val __typename: String,
        val thumbnailFields: ThumbnailFields,
    )

    data class Property(
        val __typename: String,
        val propertyFields: PropertyFields,
    )

    data class SeoMetadatum(
        val __typename: String,
        val seoFields: SeoFields,
    )
}
