package com.raltalor.purple.android.content.manager.database

/**
 * One downloadable part of a [ContentPackage], table `package_bundles`: either a `.pkar` archive whose entries
 * become the package's files, or an asset that is downloaded as one file.
 */
data class PackageBundle(
    val id: String,
    val path: String,
    val size: Long,
    val contentId: String,
    val contentVersion: Int,
    val url: String? = null
)
