/*
 * Lazy log message reporting that migration for the given storage is done.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.Storage

internal class PackageStoreInitializeClosure2x4(private val storage: Storage) : () -> Any {
    override fun invoke(): Any = "Migration for $storage done"
}
