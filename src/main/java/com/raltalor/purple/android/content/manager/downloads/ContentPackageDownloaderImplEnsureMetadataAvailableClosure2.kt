/*
 * Predicate that is true for package file records whose metadataFile flag is set, and false
 * otherwise.
 */
package com.raltalor.purple.android.content.manager.downloads

import app.content.db.PackageFileWithState

internal object ContentPackageDownloaderImplEnsureMetadataAvailableClosure2 : (PackageFileWithState) -> Boolean {
    override fun invoke(file: PackageFileWithState): Boolean = file.metadataFile
}
