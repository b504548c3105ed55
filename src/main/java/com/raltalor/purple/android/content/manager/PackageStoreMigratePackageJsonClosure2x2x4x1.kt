/*
 * Produces message text announcing that the captured package bundle is being added, built on
 * invoke.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.PackageBundle

internal class PackageStoreMigratePackageJsonClosure2x2x4x1(
    private val bundle: PackageBundle
) : () -> Any? {

    override fun invoke(): Any? {
        return "Adding $bundle"
    }
}
