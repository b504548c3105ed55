/*
 * Stateless singleton selector that returns a package file record's size, which may be null,
 * unchanged.
 */
package com.raltalor.purple.android.content.manager.downloads

import app.content.db.PackageFileWithState

internal object ContentPackageDownloaderImplUpdateDownloadProgressTotalExpectedSizeClosure : (PackageFileWithState) -> Long? {

    override fun invoke(packageFile: PackageFileWithState) = packageFile.size
}
