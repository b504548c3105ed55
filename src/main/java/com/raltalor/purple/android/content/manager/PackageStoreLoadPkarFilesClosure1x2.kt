/*
 * Turns each archive entry into a new PackageFile record for the captured bundle. The record's
 * path comes from getBundleFileName with the bundle id.
 */
package com.raltalor.purple.android.content.manager

import app.content.db.PackageFile
import com.raltalor.purple.android.content.FileState
import com.raltalor.purple.android.content.manager.database.PackageBundle
import com.raltalor.xar.XarEntry

internal class PackageStoreLoadPkarFilesClosure1x2(
    private val bundle: PackageBundle,
    private val fileLookup: FileLookup
) : (XarEntry) -> PackageFile {

    override fun invoke(entry: XarEntry): PackageFile {
        val path = entry.getBundleFileName(bundle.id)
        // Each record starts in state MISSING. The priority and isMetadataFile values both come
        // from the captured lookup, keyed by the bundle path rather than the raw entry name. The
        // checksum algorithm is converted with toChecksumType.
        return PackageFile(
            bundleId = bundle.id,
            path = path,
            size = entry.size,
            state = FileState.MISSING,
            priority = fileLookup.getFileIndex(path),
            isMetadataFile = fileLookup.hasFile(path),
            checksum = entry.checksum,
            checksumType = entry.checksumAlgorithm.toChecksumType()
        )
    }
}
