/*
 * Holds one catalog issue read from the database and presents it through BundleSourceExtended.
 * Most interface members map straight to stored fields or are computed from them on each access,
 * such as both content lists from issueContents.
 */
package app.catalog.db

import app.catalog.model.BundleSourceExtended
import app.catalog.model.ContentIds
import app.catalog.model.ContentItem
import app.catalog.model.ContentLink
import com.raltalor.purple.android.catalog.db.catalog.CatalogPurchaseOption
import com.raltalor.purple.android.catalog.db.catalog.toAssetItems
import com.raltalor.purple.android.catalog.db.catalog.toContentBundleItems
import com.raltalor.purple.android.kiosk.purple.model.IssueType

data class DatabaseCatalogIssue constructor(
    override val id: String,
    override val version: Int,
    val name: String,
    override val alias: String?,
    override val externalId: String?,
    val type: IssueType,
    val contentLength: Long,
    override val publicationDate: Long,
    override val isPurchasable: Boolean,
    override val isPurchased: Boolean,
    val purchasedBy: Set<CatalogPurchaseOption>,
    override val productId: String?,
    val publicationId: String,
    val deleteOnLogout: Boolean,
    val contentShareIconDisabled: Boolean,
    override val properties: Map<String, String>,
    override val publication: Publication,
    val issueContents: List<IssueContent>
) : BundleSourceExtended {

    /**
     * Converted from issueContents on every read, so repeated reads repeat the conversion.
     */
    override val contentList: List<ContentLink>
        get() = issueContents.toContentBundleItems()

    override val contents: List<ContentItem>
        get() = issueContents.toAssetItems()

    override val relativePath: String
        get() = ContentIds.buildRelativePath(publicationId, id)

    override val title: String
        get() = name

    /**
     * Always false: an issue built from these fields is never reported as preview-only.
     */
    override val isPreviewOnly: Boolean
        get() = false

    override val isShareIconHidden: Boolean
        get() = contentShareIconDisabled

    @Transient
    var cachedIssue: PreviewIssue? = null
}
