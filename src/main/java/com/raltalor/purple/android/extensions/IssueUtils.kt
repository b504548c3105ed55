package com.raltalor.purple.android.extensions

import android.net.Uri
import app.catalog.model.BundleSourceExtended
import app.catalog.model.ContentLink
import com.raltalor.purple.android.content.PackageInstallState
import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.content.manager.database.PackageBundle

/**
 * extension function to extract all package bundles.
 */
fun BundleSourceExtended.getPackageBundles(): List<PackageBundle> = subItems.asSequence().map {
    // Links from subItems come first, then contents; every bundle carries this source's contentId
    // and version.
    it.toPackageBundle(this)
}.toList() + contents.map {
    it.toPackageBundle(this)
}

/**
 * Converts an [Issue] into a [ContentPackage].
 *
 * @param storageId The ID of the storage location associated with the content package.
 * @return The [ContentPackage] representation of the [Issue].
 */
fun BundleSourceExtended.toContentPackage(storageId: String) = ContentPackage(
    id = contentId,
    version = version,
    displayName = title,
    storageId = storageId,
    state = PackageInstallState.UNKNOWN
)

fun ContentLink.toPackageBundle(issue: BundleSourceExtended): PackageBundle {
    // The url must have a path segment, because its last one becomes the bundle's second field
    // (e.g. "b.zip" from ".../a/b.zip"); otherwise this throws.
    return PackageBundle(
        id,
        Uri.parse(url).lastPathSegment!!,
        contentLength,
        issue.contentId,
        issue.version,
        url
    )
}
