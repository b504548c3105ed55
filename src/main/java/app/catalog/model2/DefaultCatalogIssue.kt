/*
 * Models one catalog issue as Gson-mapped data, carrying publication metadata, access level,
 * purchase state, thumbnails, an optional preview issue and a CatalogIssueState, and implements
 * PropertyFilterInput. The primary constructor takes every field explicitly. The secondary
 * constructor takes only the base data and derives the purchase-related fields and externalIssueId
 * from it, so those values stay consistent with access and purchaseData at construction time.
 */
package app.catalog.model2

import com.raltalor.purple.android.catalog.db.catalog.CatalogPurchaseOption
import com.raltalor.purple.android.catalog.graphql.Access
import com.raltalor.purple.android.catalog.graphql.ContentType
import com.raltalor.purple.android.kiosk.purple.model.IssueType
import com.google.gson.annotations.SerializedName

/**
 * contentType, type, comingSoon, categories and tags have Kotlin defaults, but externalIssueId,
 * purchasable, purchased and purchasedBy do not, so calling this constructor directly requires all
 * four. purchaseData is internal, so code outside the module reads purchase state through
 * purchased and purchasedBy.
 */
data class DefaultCatalogIssue(
  @SerializedName("contentType") val contentType: ContentType = ContentType.ISSUE,
  @SerializedName("id") override val id: String,
  @SerializedName("publicationId") val publicationId: String,
  @SerializedName("version") val version: Int,
  @SerializedName("name") val name: String,
  @SerializedName("description") val description: String,
  @SerializedName("alias") val alias: String?,
  @SerializedName("externalId") val externalId: String?,
  @SerializedName("publicationDate") val publicationDate: Long,
  @SerializedName("unpublishDate") val unpublishDate: Long?,
  @SerializedName("lastModified") val lastModified: Long,
  @SerializedName("index") val index: Int,
  @SerializedName("productId") val productId: String?,
  @SerializedName("access") val access: Access,
  @SerializedName("purchaseData") internal val purchaseData: PurchaseData,
  @SerializedName("properties") val properties: Map<String, String>,
  @SerializedName("seoMetadata") val seoMetadata: Map<String, String>?,
  @SerializedName("thumbnails") val thumbnails: Map<String, String>,
  @SerializedName("thumbnailsExtended") val thumbnailsExtended: Map<String, Thumbnail>,
  @SerializedName("previewIssue") val previewIssue: DefaultCatalogPreviewIssue?,
  @SerializedName("state") val state: CatalogIssueState,
  @SerializedName("contentLength") val contentLength: Long,
  @SerializedName("numberOfPages") val numberOfPages: Int,
  @SerializedName("type") val type: IssueType = IssueType.ISSUE,
  @SerializedName("comingSoon") val comingSoon: Boolean = false,
  @SerializedName("categories") val categories: List<String> = emptyList(),
  @SerializedName("tags") val tags: List<String> = emptyList(),
  @SerializedName("externalIssueId") val externalIssueId: String?,
  @SerializedName("purchasable") val purchasable: Boolean,
  @SerializedName("purchased") val purchased: Boolean,
  @SerializedName("purchasedBy") val purchasedBy: Set<CatalogPurchaseOption>
) : PropertyFilterInput {

  // Derives four fields: externalIssueId copies externalId, purchasable is true for any access
  // other than Access.FREE, and purchased and purchasedBy are read from purchaseData; the other
  // defaulted fields take their defaults. For example, access FREE with purchaseData.purchased
  // false gives purchasable false and purchased false. The values are taken once here, so a later
  // copy() that changes externalId, access or purchaseData leaves the derived fields as they were.
  constructor(
    id: String,
    publicationId: String,
    version: Int,
    name: String,
    description: String,
    alias: String?,
    externalId: String?,
    publicationDate: Long,
    unpublishDate: Long?,
    lastModified: Long,
    index: Int,
    productId: String?,
    access: Access,
    purchaseData: PurchaseData,
    properties: Map<String, String>,
    seoMetadata: Map<String, String>?,
    thumbnails: Map<String, String>,
    thumbnailsExtended: Map<String, Thumbnail>,
    previewIssue: DefaultCatalogPreviewIssue?,
    state: CatalogIssueState,
    contentLength: Long,
    numberOfPages: Int
  ) : this(
    id = id,
    publicationId = publicationId,
    version = version,
    name = name,
    description = description,
    alias = alias,
    externalId = externalId,
    publicationDate = publicationDate,
    unpublishDate = unpublishDate,
    lastModified = lastModified,
    index = index,
    productId = productId,
    access = access,
    purchaseData = purchaseData,
    properties = properties,
    seoMetadata = seoMetadata,
    thumbnails = thumbnails,
    thumbnailsExtended = thumbnailsExtended,
    previewIssue = previewIssue,
    state = state,
    contentLength = contentLength,
    numberOfPages = numberOfPages,
    externalIssueId = externalId,
    purchasable = access != Access.FREE,
    purchased = purchaseData.purchased,
    purchasedBy = purchaseData.purchasedBy
  )
}
