package app.catalog.model2

import com.raltalor.purple.android.catalog.graphql.ContentType

/**
 * A search result; its [contentType] tells which subclass it is.
 */
interface SearchResult {
    val contentType: ContentType

    /** A small portion of the document, if the result has one. */
    val excerpt: String?
        get() = null
}
