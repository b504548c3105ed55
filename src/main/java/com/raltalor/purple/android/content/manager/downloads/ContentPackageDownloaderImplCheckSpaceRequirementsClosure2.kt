/*
 * Returns the size field of a package file record as a Long, adding no other logic.
 */
package com.raltalor.purple.android.content.manager.downloads

import app.content.db.PackageFileWithState

internal object ContentPackageDownloaderImplCheckSpaceRequirementsClosure2 : (PackageFileWithState) -> Long {
    override fun invoke(file: PackageFileWithState): Long = file.size
}
