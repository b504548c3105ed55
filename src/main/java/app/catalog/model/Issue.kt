package app.catalog.model

/**
 * A content that can be downloaded and opened: an issue, a preview issue or a post.
 */
interface Issue : Item {
    val publication: BundleSource
    val alias: String?
    val externalId: String?
    val productId: String?
    val publicationDate: Long
    val properties: Map<String, String>
    val title: String
    val isPurchasable: Boolean
    val isPurchased: Boolean

    /** The parameters added to the tracking events of this content. */
    val trackingParameters: Map<String, String>
        get() = properties

    val isPreview: Boolean
        get() = false

    val isPreviewOnly: Boolean
        get() = isPreview

    val cacheKey: String
        get() = ContentIds.cacheKey(publication.id, id)

    override val relativePath: String
        get() = ContentIds.buildRelativePath(publication.id, id)
}
