/*
 * Supplies fixed message text about adding the remaining files to the first pkar.
 */
package com.raltalor.purple.android.content.manager

internal object PackageStoreMigratePackageJsonClosure2x2x5 : () -> Any? {

    override fun invoke(): Any? {
        return "Adding remaining files to first pkar"
    }
}
