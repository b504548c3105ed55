/*
 * Produces message text announcing that the captured content package is being added, built on
 * invoke.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.ContentPackage

internal class PackageStoreMigratePackageJsonClosure2x2x2(
    private val contentPackage: ContentPackage
) : () -> Any? {

    override fun invoke(): Any? {
        return "Adding $contentPackage"
    }
}
