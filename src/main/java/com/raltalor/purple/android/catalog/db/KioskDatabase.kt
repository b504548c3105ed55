package com.raltalor.purple.android.catalog.db

import androidx.room.RoomDatabase
import app.database.dao.IssueDao
import app.database.dao.PreviewIssueDao
import dao.PromoContentDao
import dao.PropertyDao
import app.catalog.db.PublicationDao
import dao.SubscriptionDao
import dao.ThumbnailDao
import mu.KLogging

abstract class KioskDatabase : RoomDatabase() {
    companion object : KLogging()

    abstract fun getIssueDao(): IssueDao
    abstract fun getPreviewIssueDao(): PreviewIssueDao
    abstract fun getPromoContentDao(): PromoContentDao
    abstract fun getPublicationDao(): PublicationDao
    abstract fun getSubscriptionDao(): SubscriptionDao
    abstract fun getThumbnailDao(): ThumbnailDao
    abstract fun getPropertyDao(): PropertyDao
}
