/*
 * Describes a content query condition as a Gson-serializable value, with each property mapped to
 * its JSON key through SerializedName. The "AND" and "OR" keys hold nested ContentFilter lists, so
 * conditions can form a tree of any depth.
 */
package app.catalog.model2

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a caller sets only the conditions it needs. Field-level
 * conditions use their own filter types, such as StringFilter, DateFilter, AccessFilter and
 * TaxonomyListFilter.
 */
data class ContentFilter(
    @SerializedName("AND") val and: List<ContentFilter>? = null,
    @SerializedName("OR") val or: List<ContentFilter>? = null,
    @SerializedName("id") val id: StringFilter? = null,
    @SerializedName("alias") val alias: StringFilter? = null,
    @SerializedName("externalId") val externalId: StringFilter? = null,
    @SerializedName("contentType") val contentType: ContentTypeFilter? = null,
    @SerializedName("publicationDate") val publicationDate: DateFilter? = null,
    @SerializedName("access") val access: AccessFilter? = null,
    @SerializedName("purchased") val purchased: BooleanFilter? = null,
    @SerializedName("productId") val productId: StringFilter? = null,
    @SerializedName("bundleId") val bundleId: StringFilter? = null,
    @SerializedName("postType") val postType: StringFilter? = null,
    @SerializedName("bundleType") val bundleType: BundleTypeFilter? = null,
    @SerializedName("authors") val authors: AuthorsFilter? = null,
    @SerializedName("publication") val publication: PublicationFilter? = null,
    @SerializedName("properties") val properties: MapFilter? = null,
    @SerializedName("taxonomies") val taxonomies: TaxonomyListFilter? = null,
)
