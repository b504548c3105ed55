package app.catalog.model2

import com.google.gson.annotations.SerializedName

/**
 * Options for content fetch requests
 * @property includeBlocks Retrieve the content with blocks
 * @property includeHtml Retrieve the content with HTML content
 * @property seoMetadata Retrieve the content with seo metadata
 * @property properties Retrieve the content with properties
 * @property totalCount Retrieve the content with the total count
 */
data class ContentFetchOptions(

    @SerializedName("includeBundledContent")
    val includeBundledContent: Boolean? = null,

    @SerializedName("includeResources")
    val includeResources: Boolean? = null,

    @SerializedName("includeBlocks")
    val includeBlocks: Boolean? = null,

    @SerializedName("includeHtml")
    val includeHtml: Boolean? = null,

    @SerializedName("seoMetadata")
    val seoMetadata: Boolean? = null,

    @SerializedName("properties")
    val properties: PropertyFilter? = null,

    @SerializedName("totalCount")
    val totalCount: Boolean? = null

)
