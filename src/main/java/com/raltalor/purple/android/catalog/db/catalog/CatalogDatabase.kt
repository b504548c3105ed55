/*
 * Declares the Room database for the catalog, whose generated implementation supplies each DAO
 * through the abstract getters.
 */
package com.raltalor.purple.android.catalog.db.catalog

import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.catalog.db.CatalogBundlePostInserter
import app.catalog.db.CatalogIssueContentDao
import app.catalog.db.CatalogIssueEntityDao
import app.catalog.db.CatalogPostContentDao
import app.catalog.db.ContentDao
import app.catalog.db.PostDao
import app.catalog.db.CatalogPreviewDao
import app.catalog.db.PublicationDao
import mu.KLogging

@TypeConverters(value = [CatalogTypeConverters::class])
abstract class CatalogDatabase : RoomDatabase() {

    abstract fun getContentBundleDao(): CatalogIssueContentDao

    abstract fun getPostContentDao(): CatalogPostContentDao

    abstract fun getIssueDao(): CatalogIssueEntityDao

    abstract fun getPublicationDao(): PublicationDao

    abstract fun getPostDao(): PostDao

    abstract fun getBundlePostDao(): CatalogBundlePostInserter

    abstract fun bundleDao(): ContentDao

    abstract fun getPreviewIssueDao(): CatalogPreviewDao

    companion object : KLogging()
}
