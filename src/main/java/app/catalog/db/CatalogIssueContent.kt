/*
 * Value with id, url and contentLength that serves as both ContentLink and ContentItem.
 */
package app.catalog.db

import app.catalog.model.ContentItem
import app.catalog.model.ContentLink

data class CatalogIssueContent(
    override val id: String,
    override val url: String,
    override val contentLength: Long
) : ContentLink, ContentItem
