package com.raltalor.purple.android.content.manager.database

import androidx.room.RoomDatabase

/**
 * The content database: storages, packages, their bundles and files, and the downloads.
 */
abstract class ContentDatabase : RoomDatabase() {

    abstract fun storageDao(): StorageDao

    abstract fun packageDao(): PackageDao

    abstract fun packageBundleDao(): PackageBundleDao

    abstract fun packageFileDao(): PackageDownloadDao2

    abstract fun packageDownloadDao(): PackageDownloadDao
}
