/*
 * Abstract data access for the bundles of content packages, looked up by bundle id or by package
 * id and version.
 */
package com.raltalor.purple.android.content.manager.database

abstract class PackageBundleDao {

    abstract fun insert(packageBundle: PackageBundle): Long

    abstract suspend fun getPackageBundle(id: String): PackageBundle?

    abstract suspend fun getPackageBundles(packageId: String, version: Int): List<PackageBundle>
}
