/*
 * Lazy log message announcing migration for one storage, shown through its string form.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.Storage

internal class PackageStoreInitializeClosure2x3(private val storage: Storage) : () -> Any {
    override fun invoke(): Any = "Migration for $storage"
}
