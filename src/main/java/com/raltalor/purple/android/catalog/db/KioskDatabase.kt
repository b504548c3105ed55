/*
 * Abstract Room database for the catalog that hands out one DAO per table through abstract
 * getters, which callers use instead of building DAOs themselves; its companion only supplies a
 * logger.
 */
package com.raltalor.purple.android.catalog.db

import androidx.room.RoomDatabase
import app.database.dao.IssueDao
import app.database.dao.PreviewIssueDao
import app.database.dao.AssetDao
import app.database.dao.PropertyDao
import app.database.dao.PublicationDao
import app.database.dao.BundleDaoBase
import app.database.dao.ThumbnailDao
import app.database.dao.TocSettingsDao
import mu.KLogging

abstract class KioskDatabase : RoomDatabase() {
    companion object : KLogging()

    abstract fun getIssueDao(): IssueDao
    abstract fun getPreviewIssueDao(): PreviewIssueDao
    abstract fun getAssetDao(): AssetDao
    abstract fun getPublicationDao(): PublicationDao
    abstract fun getContentBundleDao(): BundleDaoBase
    abstract fun getThumbnailDao(): ThumbnailDao
    abstract fun getPropertyDao(): PropertyDao
    abstract fun getTocSettingsDao(): TocSettingsDao
}
