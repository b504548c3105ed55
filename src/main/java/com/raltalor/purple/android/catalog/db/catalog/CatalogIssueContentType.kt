package com.raltalor.purple.android.catalog.db.catalog

/**
 * All available types of [IssueContent].
 */
internal enum class CatalogIssueContentType {

    ASSET,

    CONTENT_BUNDLE
}
