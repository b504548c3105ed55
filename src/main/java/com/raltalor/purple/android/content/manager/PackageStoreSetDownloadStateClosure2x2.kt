/*
 * Supplies the log line "[id] setDownloadState -> state" for a content package, evaluated only
 * when the function is invoked.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.DownloadState
import com.raltalor.purple.android.content.manager.database.ContentPackage

internal class PackageStoreSetDownloadStateClosure2x2(
    private val contentPackage: ContentPackage,
    private val state: DownloadState
) : () -> Any {
    override fun invoke(): Any = "[${contentPackage.id}] setDownloadState -> $state"
}
