package app.catalog.model2

import com.google.gson.annotations.SerializedName

/**
 * Filter for taxonomies.
 *
 * Properties:
 * - AND: List of filter objects. Formed by a logical AND operation.
 * - OR: List of filter objects. Formed by a logical OR operation.
 * - internalId: Filtered by internal id.
 * - id: Filtered by id.
 * - parentId: Filtered by parent id.
 * - type: Filtered by type.
 * - name: Filtered by name.
 * - properties: Filtered by properties.
 * - contents: Filtered by contents.
 */
data class TaxonomyFilter(
    @SerializedName("AND") val and: List<TaxonomyFilter>? = null,
    @SerializedName("OR") val or: List<TaxonomyFilter>? = null,
    @SerializedName("internalId") val internalId: StringFilter? = null,
    @SerializedName("id") val id: StringFilter? = null,
    @SerializedName("parentId") val parentId: StringFilter? = null,
    @SerializedName("type") val type: StringFilter? = null,
    @SerializedName("name") val name: StringFilter? = null,
    @SerializedName("properties") val properties: MapFilter? = null,
    @SerializedName("contents") val contents: ContentListFilter? = null
)
