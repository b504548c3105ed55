/*
 * Fixed message saying metadata availability failed and the xar source cache is being cleared.
 */
package com.raltalor.purple.android.content.manager.downloads

internal object ContentPackageDownloaderImplEnsureMetadataAvailableClosure5 : () -> Any? {
    override fun invoke() = "Failed to ensure metadata availability, clearing xar source cache"
}
