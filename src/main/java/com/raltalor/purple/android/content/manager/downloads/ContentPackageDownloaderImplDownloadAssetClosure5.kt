/*
 * Builds, only when invoked, a message tagged with the package id in brackets saying a download
 * failed with unknown full size and that the incomplete download for the given bundle is being
 * deleted.
 */
package com.raltalor.purple.android.content.manager.downloads

import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.content.manager.database.PackageBundle

internal class ContentPackageDownloaderImplDownloadAssetClosure5(
    private val contentPackage: ContentPackage,
    private val bundle: PackageBundle,
) : () -> Any? {
    override fun invoke() = "[${contentPackage.id}] Download failed and complete file size is unknown, deleting incomplete download for $bundle"
}
