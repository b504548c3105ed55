package com.raltalor.purple.android.catalog.db.catalog

import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.catalog.db.ContentDao
import catalogdb.DownloadRequestDao
import catalogdb.IssueDao
import app.catalog.db.PostDao
import app.catalog.db.CatalogPreviewDao
import catalogdb.PromoDao
import app.catalog.db.PublicationDao
import catalogdb.SubscriptionDao
import mu.KLogging

@TypeConverters(value = [CatalogTypeConverters::class])
abstract class CatalogDatabase : RoomDatabase() {

    abstract fun getContentBundleDao(): ContentDao

    abstract fun getDownloadRequestDao(): DownloadRequestDao

    abstract fun getIssueDao(): IssueDao

    abstract fun getPublicationDao(): PublicationDao

    abstract fun getPostDao(): PostDao

    abstract fun getSubscriptionDao(): SubscriptionDao

    abstract fun getPromoDao(): PromoDao

    abstract fun getPreviewIssueDao(): CatalogPreviewDao

    companion object : KLogging()
}
