/*
 * Presents a preview of an issue as its own catalog bundle. Purchase state, product id, title and
 * date are read from the wrapped issue on each access, while contents and subItems come from
 * issueContents through helpers. Alias, external id and properties are always empty, and the
 * preview reports itself as both a preview and archived.
 */
package app.catalog.db

import app.catalog.model.BundleSourceExtended
import app.catalog.model.ContentIds
import app.catalog.model.ContentItem
import app.catalog.model.ContentLink
import app.catalog.model.Issue
import com.raltalor.purple.android.catalog.db.catalog.toAssetItems
import com.raltalor.purple.android.catalog.db.catalog.toContentBundleItems

data class PreviewIssue(
    override val id: String,
    override val version: Int,
    val contentLength: Long,
    val issueId: String,
    val publicationId: String,

    override val publication: Publication,

    val issue: DatabaseCatalogIssue,

    val issueContents: List<IssueContent>
): Issue, BundleSourceExtended {
    override val productId: String?
        get() = issue.productId
    override val contents: List<ContentItem>
        get() = issueContents.toAssetItems()
    override val properties: Map<String, String>
        get() = emptyMap()
    override val externalId: String?
        get() = null
    override val alias: String?
        get() = null
    override val publicationDate: Long
        get() = issue.publicationDate
    override val isPurchasable: Boolean
        get() = issue.isPurchasable
    override val isPurchased: Boolean
        get() = issue.isPurchased
    override val title: String
        get() = issue.title
    /**
     * Built from the preview's own id, not issueId, so the preview and its issue are keyed from
     * different inputs.
     */
    override val cacheKey: String
        get() = ContentIds.cacheKey(publicationId, id)
    override val subItems: List<ContentLink>
        get() = issueContents.toContentBundleItems()
    override val isPreview: Boolean
        get() = true
    override val isArchived: Boolean
        get() = true

    /**
     * Lists the constructor properties, including the whole wrapped issue.
     */
    override fun toString(): String =
        "DatabaseCatalogPreviewIssue(id=$id, version=$version, contentLength=$contentLength, issueId=$issueId, " +
                "publicationId=$publicationId, publication=$publication, issue=$issue, issueContents=$issueContents)"
}
