/*
 * Produces the log text for setStateForContentVersion, listing the package, the requested install
 * state and the optional failure cause. A null cause prints as "null".
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.PackageInstallState
import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.content.manager.database.DownloadFailureCause

internal class PackageStoreSetStateForContentVersionClosure2x1(
    private val contentPackage: ContentPackage,
    private val state: PackageInstallState,
    private val cause: DownloadFailureCause?
) : () -> Any {
    override fun invoke(): Any = "setStateForContentVersion($contentPackage, $state, $cause)"
}
