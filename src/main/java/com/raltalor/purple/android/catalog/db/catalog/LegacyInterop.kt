package com.raltalor.purple.android.catalog.db.catalog

import app.catalog.db.CatalogIssueContent
import app.catalog.db.IssueContent
import app.catalog.db.PostContent
import content.ContentItem
import content.ContentLink

@Suppress("MemberVisibilityCanBePrivate")
fun List<IssueContent>.assets(): List<ContentItem> {
    return asSequence()
        .filter { it.type == CatalogIssueContentType.ASSET }
        .map { CatalogIssueContent(it.id, it.uri, it.contentLength) }
        .toList()
}

@Suppress("MemberVisibilityCanBePrivate")
fun List<IssueContent>.contentBundles(): List<ContentLink> {
    return asSequence()
        .filter { it.type == CatalogIssueContentType.CONTENT_BUNDLE }
        .map { CatalogIssueContent(it.id, it.uri, it.contentLength) }
        .toList()
}

@Suppress("MemberVisibilityCanBePrivate")
fun List<PostContent>.postAssets(): List<ContentItem> {
    return asSequence()
        .filter { it.type == CatalogIssueContentType.ASSET }
        .map { CatalogIssueContent(it.id, it.uri, it.contentLength) }
        .toList()
}
