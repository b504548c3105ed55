/*
 * Extensions for entry type checks and per-bundle file names, plus mapping the xar checksum
 * algorithm to ChecksumType.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.ChecksumType
import com.raltalor.xar.XarEntry
import com.raltalor.xar.toc.model.ChecksumAlgorithm
import java.io.File

val XarEntry.isFile: Boolean
    get() = !isDirectory

val XarEntry.isPackageEntry: Boolean
    get() = isPackageFile(name)

/**
 * For package entries the directory is dropped and the id goes before the extension, e.g. "a/b.x"
 * with "42" gives "b-42.x".
 */
fun XarEntry.getBundleFileName(bundleId: String) = if (isPackageEntry) {
    val file = File(name)
    val name = file.nameWithoutExtension
    val ext = file.extension
    "$name-$bundleId.$ext"
} else {
    name!!
}

/**
 * Null maps to NONE.
 */
fun ChecksumAlgorithm?.toChecksumType(): ChecksumType = when (this) {
    ChecksumAlgorithm.SHA1 -> ChecksumType.SHA1
    ChecksumAlgorithm.MD5 -> ChecksumType.MD5
    else -> ChecksumType.NONE
}
