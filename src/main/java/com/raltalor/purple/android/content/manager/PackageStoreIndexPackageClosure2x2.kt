/*
 * Indexes one package version as a suspend closure. It marks the version INDEXING, reads its
 * bundles, turns asset bundles into MISSING file rows and loads file entries from its pkar
 * bundles. It then inserts all of them in one database transaction and marks the version
 * INCOMPLETE, under NonCancellable so a cancellation cannot leave that step half done. On failure
 * it maps the exception to a cause, logs it, records INDEXING_FAILED with that cause and rethrows.
 * A version with no bundles is instead deleted, and its exception is rethrown unchanged.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.commons.network.NetworkException
import com.raltalor.purple.android.content.FileState
import com.raltalor.purple.android.content.PackageInstallState
import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.xar.HttpException
import com.raltalor.xar.XarException
import app.content.db.PackageFile
import java.io.IOException
import java.io.InterruptedIOException
import javax.net.ssl.SSLException
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal class PackageStoreIndexPackageClosure2x2(
    private val store: PackageStore,
    private val contentPackage: ContentPackage,
    private val packageId: String,
    private val version: Int,
    private val basePath: FileLookup,
) : suspend () -> Unit {
    override suspend fun invoke() {
        try {
            store.setStateForContentVersion(contentPackage, PackageInstallState.INDEXING)

            // An empty bundle list throws here, so the catch block deletes the package row by id
            // and version.
            val bundles = store.packageBundleDao.getPackageBundles(packageId = packageId, version = version)
                .ifEmpty { throw PackageWithoutBundlesException(packageId) }
            // Asset files start as MISSING with 0 in the last field.
            val assetFiles = bundles.assets()
                .map { PackageFile(it.id, it.path, it.size, FileState.MISSING, 0) }.toList()
            val packageFiles = store.loadPkarFiles(bundles.pkars(), basePath)

            // the database updates and the following state change run without cancellation
            withContext(NonCancellable) {
                // all files are inserted in a single transaction
                store.contentDatabase.runInTransaction {
                    assetFiles.forEach {
                        store.packageFileDao.insert(it)
                    }
                    packageFiles.forEach {
                        store.packageFileDao.insert(it)
                    }
                }
                store.setStateForContentVersion(contentPackage, PackageInstallState.INCOMPLETE)
            }

            PackageStore.logger.info { "[${contentPackage.id}] Indexing complete" }
        } catch (e: Exception) {
            val cause = when (e) {
                is PackageWithoutBundlesException -> {
                    store.packageDao.deleteByIdAndVersion(packageId, version)
                    throw e
                }

                is InterruptedIOException -> {
                    PackageStore.logger.warn { "[${contentPackage.id}] Index cancelled" }
                    null
                }
                is XarException -> {
                    var unwrappedCause: Throwable = e
                    // Walks the chain while the current throwable is a XarException with a cause,
                    // so nested XarExceptions yield the first cause that is not a XarException, or
                    // else the innermost XarException.
                    while (unwrappedCause.cause != null && unwrappedCause is XarException) {
                        unwrappedCause = unwrappedCause.cause!!
                    }
                    when (unwrappedCause) {
                        is InterruptedIOException -> {
                            PackageStore.logger.warn { "[${contentPackage.id}] Index cancelled" }
                            null
                        }
                        is HttpException -> unwrappedCause.toIOException()
                        // NetworkException wraps the XarException
                        is SSLException, is IOException -> NetworkException(cause = e)
                        else -> unwrappedCause
                    }
                }
                else -> e
            }
            // A null cause marks a cancelled index, and the original exception is then logged,
            // recorded and rethrown.
            val causeOrThis = cause ?: e
            val failureCause = causeOrThis.toFailureCause()
            PackageStore.logger.error(e) {
                "[${contentPackage.id}] Error indexing package: ${causeOrThis.message ?: e.message}, cause: $failureCause"
            }

            // NonCancellable lets the failure state be written even while the coroutine is being
            // cancelled.
            withContext(NonCancellable) {
                store.setStateForContentVersion(contentPackage, PackageInstallState.INDEXING_FAILED, failureCause)
            }

            throw causeOrThis
        }
    }
}
