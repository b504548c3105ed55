/*
 * Suspend closure that inserts a content package through the store's DAOs: the package row first,
 * then each bundle and then each migrated bundle, in sequence order.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.content.manager.database.PackageBundle

internal class PackageStoreAddClosure2x2(
    private val store: PackageStore,
    private val contentPackage: ContentPackage,
    private val bundles: Sequence<PackageBundle>,
    private val migratedBundles: Sequence<PackageBundle>,
) : suspend () -> Unit {
    override suspend fun invoke() {
        store.packageDao.insert(contentPackage)
        bundles.forEach { store.packageBundleDao.insert(it) }
        migratedBundles.forEach { store.packageBundleDao.insert(it) }
    }
}
