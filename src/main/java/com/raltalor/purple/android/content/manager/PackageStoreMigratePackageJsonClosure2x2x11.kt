/*
 * Produces message text announcing that other versions of the named package are being deleted.
 */
package com.raltalor.purple.android.content.manager

internal class PackageStoreMigratePackageJsonClosure2x2x11(
    private val packageName: String
) : () -> Any? {

    override fun invoke(): Any? {
        return "Deleting other versions for $packageName"
    }
}
