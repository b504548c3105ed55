package com.raltalor.purple.android.catalog.db.catalog

/**
 * All available types of [IssueContent].
 */
enum class CatalogIssueContentType {

    /**
     * Stored by name. Because valueOf throws on unknown names, renaming an entry breaks reading
     * existing rows.
     */
    ASSET,

    CONTENT_BUNDLE
}
