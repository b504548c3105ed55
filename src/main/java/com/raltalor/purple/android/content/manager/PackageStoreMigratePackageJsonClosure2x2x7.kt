/*
 * Is true when a file's path, taken relative to root, exactly equals the path of any bundle that
 * assets() returns from the captured list.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.PackageBundle
import java.io.File

internal class PackageStoreMigratePackageJsonClosure2x2x7(
    private val root: File,
    private val bundles: List<PackageBundle>
) : (File) -> Boolean {

    override fun invoke(file: File): Boolean {
        // relativeTo throws IllegalArgumentException when the file and root have different roots.
        val path = file.relativeTo(root).path
        return bundles.assets().any { bundle ->
            path == bundle.path
        }
    }
}
