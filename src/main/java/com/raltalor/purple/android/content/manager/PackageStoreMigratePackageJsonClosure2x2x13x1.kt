/*
 * Produces message text about deleting one version, naming its version string, its state and its
 * file.
 */
package com.raltalor.purple.android.content.manager

import java.io.File

internal class PackageStoreMigratePackageJsonClosure2x2x13x1(
    private val version: String,
    private val state: String,
    private val file: File
) : () -> Any? {

    override fun invoke(): Any? {
        return "Delete version $version with state $state ($file)"
    }
}
