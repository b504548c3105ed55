/*
 * Abstract data access for content packages, keyed by package id and version, with queries by
 * storage id and install state and updates of state, failure cause and storage. A subclass
 * supplies every query; the class itself only adds two public wrappers over protected lookups.
 * getInstallState turns a missing row into a fixed value, while getDownloadFailureCause passes the
 * lookup's null through unchanged.
 */
package com.raltalor.purple.android.content.manager.database

import com.raltalor.purple.android.content.PackageInstallState

abstract class PackageDao {

    abstract suspend fun insert(contentPackage: ContentPackage)

    abstract fun insertIfAbsent(contentPackage: ContentPackage): Long

    abstract fun update(contentPackage: ContentPackage)

    /**
     * Resets only the failure cause of the one version named, and leaves its install state as it
     * is.
     */
    abstract suspend fun clearFailureCause(id: String, version: Int)

    abstract suspend fun getAll(): List<ContentPackage>

    abstract suspend fun getAllIds(): List<String>

    abstract suspend fun getById(id: String): ContentPackage?

    abstract suspend fun getByIdAndVersion(id: String, version: Int): ContentPackage?

    abstract suspend fun getByIdLike(storyUid: String): ContentPackage?

    abstract fun getByStorageId(storageId: String): List<ContentPackage>

    /**
     * Filters by storage and install state together, so a package with the same state in another
     * storage is not returned.
     */
    abstract suspend fun getByStorageIdAndState(storageId: String, state: PackageInstallState): List<ContentPackage>

    protected abstract suspend fun getFailureCause(id: String, version: Int): DownloadFailureCause?

    protected abstract suspend fun findInstallState(id: String, version: Int): PackageInstallState?

    abstract fun deleteByIdAndVersion(id: String, version: Int): Int

    /**
     * Callers that leave out the cause store null, which clears any earlier cause along with the
     * state change.
     */
    abstract suspend fun updateStateAndFailureCause(
        id: String,
        version: Int,
        state: PackageInstallState,
        failureCause: DownloadFailureCause? = null
    )

    abstract fun updateStorageId(id: String, version: Int, storageId: String)

    /** The install state of the package, [PackageInstallState.UNKNOWN] if it is not in the database. */
    suspend fun getInstallState(id: String, version: Int): PackageInstallState =
        findInstallState(id, version) ?: PackageInstallState.UNKNOWN

    /**
     * Makes the protected lookup public without a fallback, so callers must handle null
     * themselves.
     */
    suspend fun getDownloadFailureCause(id: String, version: Int): DownloadFailureCause? =
        getFailureCause(id, version)
}
