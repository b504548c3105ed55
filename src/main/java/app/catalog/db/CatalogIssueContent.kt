package app.catalog.db

import content.ContentItem
import content.ContentLink

data class CatalogIssueContent(
    override val id: String,
    override val url: String,
    override val contentLength: Long
) : ContentLink, ContentItem
