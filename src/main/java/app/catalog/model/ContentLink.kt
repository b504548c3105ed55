package app.catalog.model

/**
 * A content bundle (package) of a content.
 */
interface ContentLink {
    val id: String
    val url: String
    val contentLength: Long
}
