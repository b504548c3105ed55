/*
 * Lazy log message listing the available storages through the list's string form.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.Storage

internal class PackageStoreInitializeClosure2x2(private val availableStorages: List<Storage>) : () -> Any {
    override fun invoke(): Any = "initialize PackageStore: getAvailableStorages: $availableStorages"
}
