/*
 * Predicate that is true only for package file records whose state is FileState.COMPLETE, and
 * false for every other state.
 */
package com.raltalor.purple.android.content.manager.downloads

import com.raltalor.purple.android.content.FileState
import app.content.db.PackageFileWithState

internal object ContentPackageDownloaderImplPerformDownloadMissingFilesClosure2x1 : (PackageFileWithState) -> Boolean {
    override fun invoke(file: PackageFileWithState): Boolean = file.state == FileState.COMPLETE
}
