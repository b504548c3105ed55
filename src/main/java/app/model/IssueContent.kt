package app.model

/**
 * A downloadable part of an issue, preview issue or promo content in the legacy kiosk database.
 */
abstract class IssueContent(
    val id: String,
    val version: Int,
    val url: String,
    val contentLength: Long
) : ConnectionStateInfo() {

    var issueId: String? = null
    var previewIssueId: String? = null
    var promoContentId: String? = null
}
