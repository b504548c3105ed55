package com.raltalor.purple.android.content.manager

import java.io.File

/**
 * Filters files by passing each file's bare name, without its directory, to isPackageFile.
 */
internal object PackageStoreMigratePackageJsonClosure2x2x8 : (File) -> Boolean {

    override fun invoke(file: File): Boolean {
        return isPackageFile(file.name)
    }
}
