/*
 * Supplies the log text "[id] setDownloadFailed: cause" for a content package, built only when the
 * function is invoked.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.content.manager.database.DownloadFailureCause

internal class PackageStoreSetDownloadFailedClosure2x1(
    private val contentPackage: ContentPackage,
    private val cause: DownloadFailureCause
) : () -> Any {
    override fun invoke(): Any = "[${contentPackage.id}] setDownloadFailed: $cause"
}
