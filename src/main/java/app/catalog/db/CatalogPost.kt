/*
 * Represents a stored post as a catalog bundle, exposing its contents and nested bundle links
 * through the BundleSourceExtended properties. Both lists are rebuilt from postContents on each
 * read, so the class keeps no cached copies. Entries of type CONTENT_BUNDLE become subItems, and
 * contents are built by toPostAssetItems.
 */
package app.catalog.db

import app.catalog.model.BundleSourceExtended
import app.catalog.model.ContentIds
import app.catalog.model.ContentItem
import app.catalog.model.ContentLink
import com.raltalor.purple.android.catalog.db.catalog.CatalogIssueContentType
import com.raltalor.purple.android.catalog.db.catalog.CatalogPurchaseOption
import com.raltalor.purple.android.catalog.db.catalog.toPostAssetItems

data class CatalogPost(
    override val id: String,
    override val version: Int,
    val name: String,
    override val alias: String?,
    override val externalId: String?,
    override val publicationDate: Long,
    override val isPurchasable: Boolean,
    override val isPurchased: Boolean,
    val purchasedBy: Set<CatalogPurchaseOption>,
    override val productId: String?,
    val deleteOnLogout: Boolean,
    override val properties: Map<String, String>,

    val publicationId: String,

    override val publication: Publication,

    val postContents: List<PostContent>
) : BundleSourceExtended {
    /**
     * Declared outside the constructor, so it is mutable and is left out of equals, hashCode, copy
     * and toString; a copy starts again with an empty list.
     */
    var contentIds: List<String> = emptyList()

    override val contents: List<ContentItem>
        get() = postContents.toPostAssetItems()

    /**
     * Only CONTENT_BUNDLE entries become links. For example, three contents with one bundle among
     * them yield a single link carrying that entry's id, url and contentLength.
     */
    override val subItems: List<ContentLink>
        get() = postContents.filter { it.type == CatalogIssueContentType.CONTENT_BUNDLE }
            .map { CatalogIssueContent(it.id, it.url, it.contentLength) }

    override val isPreview: Boolean
        get() = false

    override val isArchived: Boolean
        get() = false

    override val title: String
        get() = name

    override val cacheKey: String
        get() = ContentIds.cacheKey(publicationId, id)

    /**
     * Lists every constructor property, but not contentIds.
     */
    override fun toString(): String =
        "DatabaseCatalogPost(id=$id, version=$version, name=$name, alias=$alias, externalId=$externalId, " +
                "publicationDate=$publicationDate, isPurchasable=$isPurchasable, isPurchased=$isPurchased, " +
                "purchasedBy=$purchasedBy, productId=$productId, deleteOnLogout=$deleteOnLogout, " +
                "properties=$properties, publicationId=$publicationId, publication=$publication, " +
                "postContents=$postContents)"
}
