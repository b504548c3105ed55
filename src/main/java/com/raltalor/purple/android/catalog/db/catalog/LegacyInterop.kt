/*
 * Extension functions that filter stored issue or post content rows by type and turn each kept row
 * into a CatalogIssueContent carrying its id, URL and content length. The asset functions keep
 * ASSET rows, and the bundle function keeps CONTENT_BUNDLE rows. An empty input, or one with no
 * matching rows, yields an empty list.
 */
package com.raltalor.purple.android.catalog.db.catalog

import app.catalog.db.CatalogIssueContent
import app.catalog.db.IssueContent
import app.catalog.db.PostContent
import app.catalog.model.ContentItem
import app.catalog.model.ContentLink

@Suppress("MemberVisibilityCanBePrivate")
fun List<IssueContent>.toAssetItems(): List<ContentItem> {
    return asSequence()
        .filter { it.type == CatalogIssueContentType.ASSET }
        .map { CatalogIssueContent(it.id, it.url, it.contentLength) }
        .toList()
}

@Suppress("MemberVisibilityCanBePrivate")
fun List<IssueContent>.toContentBundleItems(): List<ContentLink> {
    return asSequence()
        .filter { it.type == CatalogIssueContentType.CONTENT_BUNDLE }
        .map { CatalogIssueContent(it.id, it.url, it.contentLength) }
        .toList()
}

@Suppress("MemberVisibilityCanBePrivate")
fun List<PostContent>.toPostAssetItems(): List<ContentItem> {
    return asSequence()
        .filter { it.type == CatalogIssueContentType.ASSET }
        .map { CatalogIssueContent(it.id, it.url, it.contentLength) }
        .toList()
}
