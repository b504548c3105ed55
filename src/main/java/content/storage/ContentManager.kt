package content.storage

import app.content.db.PackageFile
import com.raltalor.purple.android.content.ContentManagerListener
import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.content.manager.database.PackageBundle
import com.raltalor.purple.android.content.manager.database.Storage
import kotlinx.coroutines.flow.Flow

/**
 * Stores content packages on the device's storages, downloads them and gives access to their files.
 */
interface ContentManager {

    /** Where the bundles of a package are downloaded from. */
    fun getUrlProvider(): RequestFactory?

    fun setUrlProvider(urlProvider: RequestFactory)

    fun addListener(listener: ContentManagerListener)

    fun removeListener(listener: ContentManagerListener)

    /** The storages that are available now. */
    suspend fun getStorages(): List<Storage>

    suspend fun findStorage(id: String): Storage?

    suspend fun isStorageAvailable(storage: Storage): Boolean

    fun storageEvents(): Flow<StorageRepository.StorageEvent>

    /** Makes [storage] the storage chosen for content; true when packages lie on other storages and would move to it. */
    suspend fun selectStorage(storage: Storage): Boolean

    fun packageEvents(): Flow<PackageEvent>

    suspend fun getContentPackages(): List<ContentPackage>

    suspend fun getContentPackages(storage: Storage): List<ContentPackage>

    suspend fun getContentPackage(contentId: String): ContentPackage?

    suspend fun getPackageFiles(contentId: String, version: Int): List<PackageFile>

    suspend fun getPackageState(contentId: String, version: Int): PackageState

    /** Adds the package with its bundles to the storage [storageId], or to the first available storage. */
    suspend fun addPackage(contentPackage: ContentPackage, packageBundles: List<PackageBundle>, storageId: String? = null)

    /** Replaces the stored version of the package by [contentPackage]; files that are unchanged are kept. */
    suspend fun updatePackage(contentPackage: ContentPackage, packageBundles: List<PackageBundle>)

    /** Removes the package and its files. */
    suspend fun removePackage(contentId: String): Boolean

    /** Queues the download of the package; downloads of one [groupKey] run side by side. */
    suspend fun startDownload(contentId: String, groupKey: String? = null)

    suspend fun pauseDownload(contentId: String): Boolean

    /** The files of the package; files that are not downloaded yet are downloaded when they are opened. */
    suspend fun getContentDirectory(contentId: String): ContentDirectory

    /** Moves the packages to [storage], one by one, reporting each step. */
    fun moveContentPackages(contentPackages: List<ContentPackage>, storage: Storage): Flow<MoveOperation>

    /** [done] of [total] packages are moved; [contentPackage] is the one moved last. */
    data class MoveOperation(
        val contentPackage: ContentPackage,
        val done: Int,
        val total: Int
    )
}
