package app.catalog.model

/**
 * A single file of a content (an asset).
 */
interface ContentItem {
    val id: String
    val url: String
    val contentLength: Long
}
