/*
 * Holds one downloadable content entry with its url, size and type, linked to an issue, to a
 * preview issue, or to neither, since both ids may be null.
 */
package app.catalog.db

import com.raltalor.purple.android.catalog.db.catalog.CatalogIssueContentType

data class IssueContent(
    val id: String,
    override val url: String,
    val contentLength: Long,
    val type: CatalogIssueContentType,

    val issueId: String?,

    val previewIssueId: String?
) : ContentSource {
    override fun toString(): String =
        "DatabaseCatalogIssueContent(id=$id, url=$url, contentLength=$contentLength, type=$type, issueId=$issueId, previewIssueId=$previewIssueId)"
}
