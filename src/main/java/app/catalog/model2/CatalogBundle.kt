package app.catalog.model2

import com.google.gson.annotations.SerializedName
import com.raltalor.purple.android.catalog.graphql.Access
import com.raltalor.purple.android.catalog.graphql.BundleType
import com.raltalor.purple.android.catalog.graphql.ContentType

/**
 * Represents a bundle.
 */
data class CatalogBundle
/**
 * Constructor for bundle.
 */
constructor(
    /** @suppress  */
    @SerializedName("contentType")
    val contentType: ContentType = ContentType.BUNDLE,
    /** Returns the id.  */
    @SerializedName("id")
    override val id: String,
    /** Returns the publication id.  */
    @SerializedName("publicationId")
    val publicationId: String,
    /** Returns the version.  */
    @SerializedName("version")
    val version: Int,
    /** Returns the name.  */
    @SerializedName("name")
    val name: String,
    /** Returns the description.  */
    @SerializedName("description")
    val description: String,
    /** Returns the alias.  */
    @SerializedName("alias")
    val alias: String?,
    /** Returns the external id.  */
    @SerializedName("externalId")
    val externalId: String?,
    /** Returns the publication date as timestamp.  */
    @SerializedName("publicationDate")
    val publicationDate: Long,
    /** Returns the unpublish date as timestamp.  */
    @SerializedName("unpublishDate")
    val unpublishDate: Long?,
    /** Returns the last modified date as timestamp.  */
    @SerializedName("lastModified")
    val lastModified: Long,
    /** Returns the index of this element in its position.  */
    @SerializedName("index")
    val index: Int,
    /** Returns the product id.  */
    @SerializedName("productId")
    val productId: String?,
    /** Returns the access.  */
    @SerializedName("access")
    val access: Access,
    /** Returns the purchase data.  */
    @SerializedName("purchaseData")
    val purchaseData: PurchaseData,
    /** Returns the custom properties.  */
    @SerializedName("properties")
    val properties: Map<String, String>,
    /** Returns the SEO metadata.  */
    @SerializedName("seoMetadata")
    val seoMetadata: Map<String, String>?,
    /**
     * Returns the thumbnails as [Map] of asset id key and regular URL value.
     */
    @SerializedName("thumbnails")
    val thumbnails: Map<String, String>,
    /**
     * Returns the extended thumbnails as [Map] of asset id key and [Thumbnail] value.
     */
    @SerializedName("thumbnailsExtended")
    val thumbnailsExtended: Map<String, Thumbnail>,
    /** Returns the bundle type.  */
    @SerializedName("bundleType")
    val bundleType: BundleType,
    /** Returns the list of [CatalogAuthor]s.  */
    @SerializedName("authors")
    val authors: List<CatalogAuthor>,
    /** Returns the list of assigned [TaxonomySummary].  */
    @SerializedName("taxonomies")
    val taxonomies: List<TaxonomySummary>,
    /**
     * Returns the contents assigned to this bundle as a [List] of [BundledContent].
     */
    @SerializedName("contents")
    val contents: List<BundledContent>?
) : Identifiable
