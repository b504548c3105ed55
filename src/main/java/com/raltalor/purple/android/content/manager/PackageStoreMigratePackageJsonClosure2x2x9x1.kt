/*
 * Produces message text describing how a file is added to a bundle, stored under the target file's
 * path, and built only when invoked.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.PackageBundle
import java.io.File

internal class PackageStoreMigratePackageJsonClosure2x2x9x1(
    private val file: File,
    private val bundle: PackageBundle,
    private val target: File
) : () -> Any? {

    override fun invoke(): Any? {
        return "Add $file to $bundle as ${target.path}"
    }
}
