/*
 * Migrates one storage's legacy packages.json into the content database, as a suspend function
 * object that ignores its scope argument. All database writes for every package run inside one
 * Room transaction. For each package, the first version whose state is DOWNLOAD_COMPLETE is turned
 * into package, bundle and file rows by store.createContentPackage and then marked COMPLETE, and
 * version directories picked by a predicate are deleted from disk. Only after the transaction
 * succeeds is packages.json renamed to packages.json.bak, so a later call finds no file and skips.
 * Any exception is logged and reported, and the file stays in place for the next attempt.
 */
package com.raltalor.purple.android.content.manager

import androidx.room.withTransaction
import com.raltalor.purple.android.app.CrashReportManager
import com.raltalor.purple.android.content.FileState
import com.raltalor.purple.android.content.PackageInstallState
import com.raltalor.purple.android.content.manager.database.Storage
import app.content.db.PackageFile
import java.io.File
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

internal class PackageStoreMigratePackageJsonClosure2(
    private val storage: Storage,
    private val store: PackageStore
) : suspend (CoroutineScope) -> Any {
    /**
     * Returns Unit when there is nothing to migrate or the migration fails, and otherwise the
     * Boolean result of the final rename.
     */
    override suspend fun invoke(scope: CoroutineScope): Any {
        val packagesFile = File(
            storage.contentDir,
            "packages.json"
        )

        // No file means there is nothing to do, which includes every call after a successful run
        // has renamed it.
        if (!packagesFile.exists()) {
            PackageStore.Companion.logger.trace { "Skip migration for $storage" }

            return Unit
        }

        PackageStore.Companion.logger.info(
            PackageStoreMigratePackageJsonClosure2x1(
                storage
            )
        )

        return try {
            store.contentDatabase.withTransaction {
                // A missing key or malformed JSON throws here or further down, which aborts the
                // transaction, so no row from any package is kept.
                val packagesJson = JSONObject(packagesFile.readText()).getJSONObject("packages")
                packagesJson.keys().forEach { packageId ->
                    val packageJson = packagesJson.getJSONObject(packageId)
                    val versionStates = packageJson.getJSONObject("versionStates")

                    // Only the first key in iteration order with state DOWNLOAD_COMPLETE is
                    // migrated, e.g. {"2":"DOWNLOAD_COMPLETE","3":"DOWNLOAD_COMPLETE"} yields "2".
                    // A package with no such version gets no rows but still has its directories
                    // cleaned up below.
                    val versionState = versionStates
                        .keys()
                        .asSequence()
                        .firstOrNull { key ->
                            versionStates.getString(key) == "DOWNLOAD_COMPLETE"
                        }

                    if (versionState != null) {
                        val versionJson = packageJson
                            .getJSONObject("packageVersions")
                            .getJSONObject(versionState)

                        PackageStore.Companion.logger.info(PackageStoreMigratePackageJsonClosure2x2x1(versionJson))

                        val (contentPackage, bundles) = store.createContentPackage(storage.id, versionJson)

                        PackageStore.Companion.logger.info(PackageStoreMigratePackageJsonClosure2x2x2(contentPackage))

                        store.packageDao.insert(contentPackage)

                        // Files are looked up under contentDir/<package id>/<version>, e.g. id
                        // "abc" and version 3 give contentDir/abc/3.
                        val packageDir = File(
                            storage.contentDir,
                            contentPackage.id
                        )
                        val contentVersionDir = File(
                            packageDir,
                            contentPackage.version.toString()
                        )

                        bundles.assets().forEach { bundle ->
                            val bundleFile = File(
                                contentVersionDir,
                                bundle.path
                            )

                            // An asset counts as present only if it exists with exactly the
                            // bundle's declared size, so a 900-byte file for a bundle of size 1000
                            // is recorded as MISSING.
                            val fileState = if (bundleFile.exists() &&
                                bundleFile.length() == bundle.size
                            ) {
                                FileState.COMPLETE
                            } else {
                                FileState.MISSING
                            }

                            // The bundle row is written before the file row that carries its id.
                            store.packageBundleDao
                                .insert(bundle)

                            store.packageFileDao
                                .save(
                                    PackageFile(
                                        bundle.id,
                                        bundle.path,
                                        bundle.size,
                                        fileState,
                                        0
                                    )
                                )
                        }

                        bundles.pkars().forEach { bundle ->
                            PackageStore.Companion.logger.info(PackageStoreMigratePackageJsonClosure2x2x4x1(bundle))

                            store.packageBundleDao.insert(bundle)

                            // Every regular file under the version directory that passes the
                            // store-and-bundle predicate is saved as COMPLETE with its real length
                            // and its path relative to that directory, e.g.
                            // contentDir/abc/3/pages/1.pdf becomes pages/1.pdf.
                            contentVersionDir.walkTopDown()
                                .filter { it.isFile }
                                .filter(PackageStoreMigratePackageJsonClosure2x2x4x3(store, bundle))
                                .forEach { file ->
                                    val relFile = file.relativeTo(contentVersionDir)

                                    PackageStore.Companion.logger.info(
                                        PackageStoreMigratePackageJsonClosure2x2x4x4x1(file, bundle, relFile)
                                    )

                                    store.packageFileDao.save(
                                        PackageFile(
                                            bundle.id,
                                            relFile.path,
                                            file.length(),
                                            FileState.COMPLETE,
                                            0
                                        )
                                    )
                                }
                        }

                        // When at least one pkar bundle exists, the first one receives every
                        // remaining non-hidden file that the predicate built from the directory
                        // and all bundles does not exclude. With no pkar bundles this step is
                        // skipped.
                        bundles.pkars().firstOrNull().run {
                            if (this == null) {
                                return@run
                            }

                            PackageStore.Companion.logger.info { "Assigning remaining files to first content bundle" }

                            contentVersionDir.walkTopDown()
                                .filter { it.isFile }
                                .filterNot(PackageStoreMigratePackageJsonClosure2x2x7(contentVersionDir, bundles))
                                .filterNot { it.isHidden }
                                .forEach { file ->
                                    val relFile = file.relativeTo(contentVersionDir)

                                    PackageStore.Companion.logger.info(
                                        PackageStoreMigratePackageJsonClosure2x2x9x1(file, this, relFile)
                                    )

                                    store.packageFileDao.save(
                                        PackageFile(
                                            this.id,
                                            relFile.path,
                                            file.length(),
                                            FileState.COMPLETE,
                                            0
                                        )
                                    )
                                }
                        }

                        // The package is marked COMPLETE only after all its bundle and file rows
                        // are written.
                        store.packageDao.updateStateAndFailureCause(
                            id = contentPackage.id,
                            version = contentPackage.version,
                            state = PackageInstallState.COMPLETE
                        )

                        PackageStore.Companion.logger.info(PackageStoreMigratePackageJsonClosure2x2x10(contentPackage))
                    }

                    PackageStore.Companion.logger.debug(PackageStoreMigratePackageJsonClosure2x2x11(packageId))

                    // For each version key not excluded by the predicate over versionStates, the
                    // directory contentDir/<package id>/<key> is deleted. A failed delete is only
                    // logged and does not stop the migration.
                    versionStates
                        .keys()
                        .asSequence()
                        .filterNot(PackageStoreMigratePackageJsonClosure2x2x12(versionStates))
                        .forEach { key ->
                            val state = versionStates.getString(key)

                            val file = File(storage.contentDir, packageId).run {
                                File(this, key)
                            }

                            PackageStore.Companion.logger.debug(
                                PackageStoreMigratePackageJsonClosure2x2x13x1(key, state, file)
                            )

                            if (!file.deleteRecursively()) {
                                PackageStore.Companion.logger.debug(PackageStoreMigratePackageJsonClosure2x2x13x2(file))
                            }
                        }
                }
            }

            PackageStore.Companion.logger.debug {
                "Successfully migrated all issues in $storage - renaming old packages.json"
            }

            // The rename runs outside the transaction, after it commits. Its Boolean becomes the
            // return value, and a false result is not acted on.
            packagesFile.renameTo(File(
                storage.contentDir,
                "packages.json.bak"
            ))
        } catch (exception: Exception) {
            PackageStore.Companion.logger.error(exception) {
                "Could not migrate storage path $storage: ${exception.message}"
            }
            CrashReportManager.logWarning(
                "Could not migrate storage path $storage: ${exception.message}"
            )
            Unit
        }
    }
}
