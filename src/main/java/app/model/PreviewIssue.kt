package app.model

/**
 * A preview of an issue in the legacy kiosk database (table preview_issues).
 */
data class PreviewIssue(
    val id: String,
    val displayName: String,
    val version: Int,
    val numberOfPages: Int,
    val contentLength: Long,
    val publicationId: String,
    val parentIssueId: String?
)
