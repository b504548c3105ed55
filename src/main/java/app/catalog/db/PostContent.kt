/*
 * Holds one content entry of a post with its url, size and type; unlike IssueContent, its postId
 * owner is required.
 */
package app.catalog.db

import com.raltalor.purple.android.catalog.db.catalog.CatalogIssueContentType

data class PostContent(
    val id: String,
    override val url: String,
    val contentLength: Long,
    val type: CatalogIssueContentType,

    val postId: String
): ContentSource {
    override fun toString(): String =
        "DatabaseCatalogPostContent(id=$id, url=$url, contentLength=$contentLength, type=$type, postId=$postId)"
}
