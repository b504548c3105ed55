/*
 * Issue rows of the legacy kiosk database, with their display, purchase and sharing fields.
 * Equality and hashing add the issue's own identity and version to the parent's comparison.
 */
package app.model

/**
 * An issue of the legacy kiosk database (table issues).
 */
class Issue(
    val id: String,
    val externalIssueId: String?,
    val alias: String?,
    val index: Int,
    val version: Int,
    val isComingSoon: Boolean,
    val contentLength: Long,
    val publicationDate: Long,
    val numberOfPages: Int,
    val isPurchasable: Boolean,
    val isLockedContent: Boolean,
    val isForceContentPageShareEnabled: Boolean,
    val isContentShareIconDisabled: Boolean,
    val tags: Set<String>?,
    val categories: Set<String>?,
    val publicationId: String,
    displayDescription: String,
    displayName: String,
    thumbnailUrl: String,
    productId: String? = null
) : Product(displayDescription, displayName, thumbnailUrl, productId) {

    /**
     * Two issues are equal only if the parent's check passes and their id, version and
     * publicationId all match. A newer version of the same issue is therefore a different value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (!super.equals(other)) return false

        val that = other as Issue

        return id == that.id && version == that.version && publicationId == that.publicationId
    }

    /**
     * publicationId is left out of the hash, but equal issues still hash alike. The result is 31 *
     * (31 * parentHash + id.hashCode()) + version.
     */
    override fun hashCode(): Int {
        var result: Int = super.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + version
        return result
    }
}
