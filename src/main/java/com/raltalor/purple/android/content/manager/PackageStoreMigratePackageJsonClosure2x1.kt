/*
 * Produces message text stating that packages.json exists in the captured storage and that
 * migration is starting, built on invoke.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.Storage

internal class PackageStoreMigratePackageJsonClosure2x1(
    private val storage: Storage
) : () -> Any? {

    override fun invoke(): Any? {
        return "packages.json exists in $storage - doing migration"
    }
}
