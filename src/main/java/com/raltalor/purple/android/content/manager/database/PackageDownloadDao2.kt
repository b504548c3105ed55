/*
 * Abstract data access for the stored files of packages. Files are listed by package id and
 * version, and bundleQuery narrows the file-and-state lookup. State changes are keyed by bundle id
 * and path instead. save combines insert and update into an upsert.
 */
package com.raltalor.purple.android.content.manager.database

import app.content.db.PackageFile
import app.content.db.PackageFileWithState
import com.raltalor.purple.android.content.FileState

/**
 * The files of the packages, table `package_files`.
 */
abstract class PackageDownloadDao2 {

    abstract fun getFiles(packageId: String, version: Int): List<PackageFile>

    abstract suspend fun loadFiles(packageId: String, version: Int): List<PackageFile>

    abstract suspend fun loadFilesWithState(packageId: String, version: Int): List<PackageFileWithState>

    abstract fun getFilesWithStateByPath(packageId: String, version: Int, bundleQuery: String): List<PackageFileWithState>

    /**
     * Addresses a single file by its bundle id and path, not by its package id and version.
     */
    abstract fun updateState(bundleId: String, path: String, state: FileState)

    abstract fun insert(downloadEntry: PackageFile): Long

    abstract fun update(downloadEntry: PackageFile)

    /** Inserts the file, or updates it if it is already stored. */
    open fun save(downloadEntry: PackageFile) {
        // An insert result of -1 means no row was added, so the row is taken to exist already and
        // is overwritten by update instead.
        if (insert(downloadEntry) == -1L) {
            update(downloadEntry)
        }
    }
}
