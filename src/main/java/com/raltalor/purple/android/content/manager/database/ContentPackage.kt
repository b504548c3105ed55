package com.raltalor.purple.android.content.manager.database

import com.raltalor.purple.android.content.PackageInstallState

/**
 * A content package (one version of an issue's content) in the content database, table `packages`.
 */
data class ContentPackage(
    val id: String,
    val version: Int,
    val displayName: String?,
    val storageId: String,
    val state: PackageInstallState,
    val failureCause: DownloadFailureCause? = null
)
