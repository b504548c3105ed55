package com.raltalor.purple.android.content.manager

/**
 * A package has no bundles, so there is nothing to index or download.
 */
class PackageWithoutBundlesException(packageId: String) : IllegalStateException("Package $packageId has no bundles")
