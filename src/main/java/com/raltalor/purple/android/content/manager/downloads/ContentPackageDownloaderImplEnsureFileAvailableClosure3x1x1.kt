/*
 * Builds a message tagged with the downloader's package id that records the path of a missing file
 * passed to ensureFileAvailable.
 */
package com.raltalor.purple.android.content.manager.downloads

import app.content.db.PackageFileWithState

internal class ContentPackageDownloaderImplEnsureFileAvailableClosure3x1x1(
    private val downloader: ContentPackageDownloaderImpl,
    private val packageFile: PackageFileWithState,
) : () -> Any? {
    override fun invoke() = "[${downloader.contentPackage.id}] ensureFileAvailable for missing file, path=${packageFile.path}"
}
