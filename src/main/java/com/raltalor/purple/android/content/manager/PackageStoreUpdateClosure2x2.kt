/*
 * Replaces a stored content package with a newer one in a single Room transaction, then announces
 * the change. It reads the current package row and its storage, swaps the package row, and writes
 * the asset and pkar bundles with their files. The PackageUpdated event is emitted only after the
 * transaction commits. Any failure is logged, and archive errors are unwrapped before being
 * rethrown.
 */
package com.raltalor.purple.android.content.manager

import androidx.room.withTransaction
import com.raltalor.purple.android.commons.network.OfflineException
import com.raltalor.purple.android.content.DownloadException
import com.raltalor.purple.android.content.PackageInstallState
import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.content.manager.database.PackageBundle
import com.raltalor.xar.HttpException
import com.raltalor.xar.XarException
import content.storage.PackageEvent
import java.net.UnknownHostException

internal class PackageStoreUpdateClosure2x2(
    private val newPackage: ContentPackage,
    private val store: PackageStore,
    private val bundles: List<PackageBundle>,
    private val fileLookup: FileLookup
) : suspend () -> Unit {

    override suspend fun invoke() {
        try {
            val id = newPackage.id
            // Both lookups run before the transaction, so a missing package or storage fails fast
            // with IllegalStateException and nothing is written.
            val old = store.packageDao.getById(id) ?: throw IllegalStateException("No old package with id $id found")

            val storage = store.storageDao.loadById(old.storageId) ?: throw IllegalStateException("Package $old has no storage!?!")

            val oldFiles = old.version

            store.contentDatabase.withTransaction {

                // 1. save the new package

                store.packageDao.deleteByIdAndVersion(id, oldFiles)
                // The new row is stored as INCOMPLETE, and nothing in this closure changes that
                // state afterwards.
                store.packageDao.insert(newPackage.copy(state = PackageInstallState.INCOMPLETE))

                val newBundles = bundles.assets()
                val assetFiles = newBundles.map(PackageStoreUpdateAssetFilesClosure2x2x1x1)
                val contentBundles = bundles.pkars()
                // If loading the pkar files throws here, withTransaction rolls back the delete and
                // insert above, so the old package row stays in place.
                val newFiles = store.loadPkarFiles(contentBundles, fileLookup)

                // 2. store bundles and files
                newBundles.forEach {
                    store.packageBundleDao.insert(it)
                }
                assetFiles.forEach {
                    store.packageFileDao.insert(it)
                }
                contentBundles.forEach {
                    store.packageBundleDao.insert(it)
                }
                newFiles.forEach {
                    store.packageFileDao.insert(it)
                }
            }

            // 3. post success
            store.packageEvents.emit(PackageEvent.PackageUpdated(storage, old, newPackage))
        } catch (e: Exception) {
            PackageStore.logger.error {
                "[${newPackage.id}] Error updating package: ${e.message}"
            }
            // unwrap archive errors into download errors
            when (e) {
                is XarException -> {
                    // The root cause replaces the XarException: HTTP failures become IOExceptions,
                    // unknown hosts become an offline DownloadException, and anything else is
                    // thrown as it is.
                    when (val cause = e.rootCause) {
                        is HttpException -> throw cause.toIOException()
                        is UnknownHostException -> throw DownloadException(OfflineException(cause.message))
                        else -> throw cause
                    }
                }

                else -> throw e
            }
        }
    }
}
