/*
 * Filters files by passing each file's bare name, together with the captured bundle's id, to the
 * store's isRelevantFile check.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.PackageBundle
import java.io.File

internal class PackageStoreMigratePackageJsonClosure2x2x4x3(
    private val store: PackageStore,
    private val bundle: PackageBundle
) : (File) -> Boolean {

    override fun invoke(file: File): Boolean {
        return store.isRelevantFile(file.name, bundle.id)
    }
}
