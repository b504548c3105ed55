package com.raltalor.purple.android.extensions

import android.net.Uri
import model.ContentEntry
import model.Issue
import com.raltalor.purple.android.content.PackageInstallState
import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.content.manager.database.PackageBundle

/**
 * extension function to extract all package bundles.
 */
fun Issue.getPackageBundles(): List<PackageBundle> = contentLinks.asSequence().map {
    it.toPackageBundle(this)
}.toList() + contentItems.map {
    it.toPackageBundle(this)
}

/**
 * Converts an [Issue] into a [ContentPackage].
 *
 * @param storageId The ID of the storage location associated with the content package.
 * @return The [ContentPackage] representation of the [Issue].
 */
fun Issue.toContentPackage(storageId: String) = ContentPackage(
    identifier = identifier,
    version = version,
    path = path,
    storageId = storageId,
    installState = PackageInstallState.UNKNOWN
)

fun ContentEntry.toPackageBundle(issue: Issue): PackageBundle {
    return PackageBundle(
        id,
        Uri.parse(url).lastPathSegment!!,
        size,
        issue.identifier,
        issue.version,
        url
    )
}
