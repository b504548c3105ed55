package app.catalog.model2

import com.raltalor.purple.android.catalog.db.catalog.CatalogPurchaseOption
import com.raltalor.purple.android.catalog.graphql.Access
import com.raltalor.purple.android.catalog.graphql.ContentType
import com.raltalor.purple.android.kiosk.purple.model.IssueType
import e3.c_2

data class DefaultCatalogIssue(
  @c_2("contentType") val contentType: ContentType = ContentType.ISSUE,
  @c_2("id") override val id: String,
  @c_2("publicationId") val publicationId: String,
  @c_2("version") val version: Int,
  @c_2("name") val name: String,
  @c_2("description") val description: String,
  @c_2("alias") val alias: String?,
  @c_2("externalId") val externalId: String?,
  @c_2("publicationDate") val publicationDate: Long,
  @c_2("unpublishDate") val unpublishDate: Long?,
  @c_2("lastModified") val lastModified: Long,
  @c_2("index") val index: Int,
  @c_2("productId") val productId: String?,
  @c_2("access") val access: Access,
  @c_2("purchaseData") internal val purchaseData: PurchaseData,
  @c_2("properties") val properties: Map<String, String>,
  @c_2("seoMetadata") val seoMetadata: Map<String, String>?,
  @c_2("thumbnails") val thumbnails: Map<String, String>,
  @c_2("thumbnailsExtended") val thumbnailsExtended: Map<String, Thumbnail>,
  @c_2("previewIssue") val previewIssue: DefaultCatalogPreviewIssue?,
  @c_2("state") val state: CatalogIssueState,
  @c_2("contentLength") val contentLength: Long,
  @c_2("numberOfPages") val numberOfPages: Int,
  @c_2("type") val type: IssueType = IssueType.ISSUE,
  @c_2("comingSoon") val comingSoon: Boolean = false,
  @c_2("categories") val categories: List<String> = emptyList(),
  @c_2("tags") val tags: List<String> = emptyList(),
  @c_2("externalIssueId") val externalIssueId: String?,
  @c_2("purchasable") val purchasable: Boolean,
  @c_2("purchased") val purchased: Boolean,
  @c_2("purchasedBy") val purchasedBy: Set<CatalogPurchaseOption>
) : PropertyFilterInput {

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
