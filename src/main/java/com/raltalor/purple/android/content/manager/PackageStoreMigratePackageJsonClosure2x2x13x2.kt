/*
 * Produces message text reporting that the captured file could not be deleted.
 */
package com.raltalor.purple.android.content.manager

import java.io.File

internal class PackageStoreMigratePackageJsonClosure2x2x13x2(
    private val file: File
) : () -> Any? {

    override fun invoke(): Any? {
        return "Could not delete $file"
    }
}
