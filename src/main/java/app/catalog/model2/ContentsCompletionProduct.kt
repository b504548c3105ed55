package app.catalog.model2

import com.google.gson.annotations.SerializedName
import com.raltalor.purple.android.catalog.graphql.PublicationProductType

/**
 * Back issue completion product for contents.
 */
data class ContentsCompletionProduct(
    @SerializedName("type") val type: PublicationProductType = PublicationProductType.BACK_ISSUE_COMPLETION,
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("description") val description: String,
    @SerializedName("hidden") val hidden: Boolean,
    @SerializedName("productId") val productId: String,
    @SerializedName("index") val index: Int,
    @SerializedName("thumbnails") val thumbnails: Map<String, String>,
    @SerializedName("thumbnailsExtended") val thumbnailsExtended: Map<String, Thumbnail>,
    @SerializedName("properties") val properties: Map<String, String>,
    @SerializedName("publications") val publications: Map<String, Page<UnlockableContent>>,
    @SerializedName("purchased") val purchased: Boolean,
    @SerializedName("includesLatestContent") val includesLatestContent: Boolean?,
    @SerializedName("includesLatestIssue") val includesLatestIssue: Boolean?,
    @SerializedName("orderIndex") val orderIndex: Int
) : CatalogItem {

    // includesLatestIssue mirrors includesLatestContent, orderIndex mirrors index
    constructor(
        id: String,
        name: String,
        description: String,
        hidden: Boolean,
        productId: String,
        purchased: Boolean,
        index: Int,
        includesLatestContent: Boolean?,
        thumbnails: Map<String, String>,
        thumbnailsExtended: Map<String, Thumbnail>,
        properties: Map<String, String>,
        publications: Map<String, Page<UnlockableContent>>
    ) : this(
        id = id,
        name = name,
        description = description,
        hidden = hidden,
        productId = productId,
        index = index,
        thumbnails = thumbnails,
        thumbnailsExtended = thumbnailsExtended,
        properties = properties,
        publications = publications,
        purchased = purchased,
        includesLatestContent = includesLatestContent,
        includesLatestIssue = includesLatestContent,
        orderIndex = index
    )
}
