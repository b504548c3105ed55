/*
 * Keeps only files for which File.isFile is true, so directories are dropped.
 */
package com.raltalor.purple.android.content.manager

import java.io.File

internal object PackageStoreMigratePackageJsonClosure2x2x6 : (File) -> Boolean {

    override fun invoke(file: File): Boolean {
        return file.isFile
    }
}
