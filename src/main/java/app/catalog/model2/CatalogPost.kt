/*
 * Holds one catalog post as Gson reads or writes it in JSON, with each property bound to the key
 * in its SerializedName annotation. The post's body comes in full and preview forms. Each form has
 * structured blocks, HTML and resources. Alongside them sit access, purchase, publication and
 * thumbnail data and summaries of the post's authors, bundles and taxonomies. Its id satisfies
 * Identifiable.
 */
package app.catalog.model2

import com.google.gson.annotations.SerializedName
import com.raltalor.purple.android.catalog.graphql.Access
import com.raltalor.purple.android.catalog.graphql.ContentType

/**
 * The contentType default of POST is used only when the constructor is called without that
 * argument. The body fields are nullable one by one, so a post may carry a preview without a full
 * body or the reverse. As a data class, its equality and copy cover every field, including the
 * nested lists and maps.
 */
data class CatalogPost(
    @SerializedName("contentType")
    val contentType: ContentType = ContentType.POST,
    @SerializedName("id")
    override val id: String,
    @SerializedName("publicationId")
    val publicationId: String,
    @SerializedName("version")
    val version: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("alias")
    val alias: String?,
    @SerializedName("externalId")
    val externalId: String?,
    @SerializedName("publicationDate")
    val publicationDate: Long,
    @SerializedName("unpublishDate")
    val unpublishDate: Long?,
    @SerializedName("lastModified")
    val lastModified: Long,
    @SerializedName("index")
    val index: Int,
    @SerializedName("productId")
    val productId: String?,
    @SerializedName("access")
    val access: Access,
    @SerializedName("purchaseData")
    val purchaseData: PurchaseData,
    @SerializedName("properties")
    val properties: Map<String, String>,
    @SerializedName("seoMetadata")
    val seoMetadata: Map<String, String>?,
    @SerializedName("thumbnails")
    val thumbnails: Map<String, String>,
    @SerializedName("thumbnailsExtended")
    val thumbnailsExtended: Map<String, Thumbnail>,
    @SerializedName("bundleId")
    val bundleId: String?,
    @SerializedName("postType")
    val postType: String,
    @SerializedName("authors")
    val authors: List<CatalogAuthor>,
    @SerializedName("bundles")
    val bundles: List<BundleSummary>,
    @SerializedName("taxonomies")
    val taxonomies: List<TaxonomySummary>,
    @SerializedName("content")
    val content: List<CatalogPostBlock>?,
    @SerializedName("previewContent")
    val previewContent: List<CatalogPostBlock>?,
    @SerializedName("contentHtml")
    val contentHtml: String?,
    @SerializedName("previewContentHtml")
    val previewContentHtml: String?,
    @SerializedName("resources")
    val resources: List<CatalogResource>?,
    @SerializedName("previewResources")
    val previewResources: List<CatalogResource>?,
) : Identifiable
