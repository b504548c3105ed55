/*
 * Extension helpers for package content: checksum verification streams a file through an okio
 * hashing source, and path helpers build content/version directories under either the app cache or
 * a Storage's contentDir. Callers of verifyChecksum must first ensure hasValidChecksum holds, or
 * expect IllegalStateException.
 */
package app.content.db

import android.content.Context
import com.raltalor.purple.android.content.manager.database.ChecksumType
import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.content.manager.database.PackageBundle
import com.raltalor.purple.android.content.manager.database.Storage
import java.io.File
import okio.HashingSource
import okio.blackholeSink
import okio.buffer
import okio.source

/**
 * Compares the lowercase hex digest from okio with the stored checksum by exact string equality,
 * so the check is case-sensitive.
 */
fun PackageFile.verifyChecksum(file: File): Boolean {
    if (!hasValidChecksum()) {
        throw IllegalStateException("No checksum available")
    }

    val hashingSource = when (checksumType) {
        // Never reached after hasValidChecksum passes; it completes the when.
        ChecksumType.NONE -> throw IllegalStateException("No checksum")
        ChecksumType.MD5 -> HashingSource.md5(file.source())
        ChecksumType.SHA1 -> HashingSource.sha1(file.source())
        ChecksumType.SHA256 -> HashingSource.sha256(file.source())
    }

    val calculatedChecksum = hashingSource.buffer().use { bufferedSource ->
        bufferedSource.readAll(blackholeSink())
        hashingSource.hash.hex()
    }

    return calculatedChecksum == checksum
}

fun ContentPackage.getPackageDir(context: Context): File {
    return context.getVersionDir(id, version)
}

/**
 * For example, id abc and version 3 give cacheDir/content/abc/3.
 */
fun Context.getVersionDir(contentId: String, version: Int): File {
    return File(
        File(
            File(
                cacheDir,
                "content"
            ), contentId
        ), version.toString()
    )
}

fun Storage.getStorageContentDir(contentId: String): File = File(contentDir, contentId)

fun Storage.getStoragePackageDir(contentPackage: ContentPackage): File {
    return getStorageVersionDir(contentPackage.id, contentPackage.version)
}

/**
 * Yields contentDir/contentId/version inside the given storage.
 */
fun Storage.getStorageVersionDir(contentId: String, version: Int): File {
    return File(getStorageContentDir(contentId), version.toString())
}

fun PackageFile.hasValidChecksum(): Boolean {
    val hasChecksumType = checksumType != ChecksumType.NONE
    val hasChecksum = !checksum.isNullOrBlank()
    return hasChecksumType && hasChecksum
}

val PackageBundle.isPkar: Boolean
    get() {
        val file = File(path)
        // The extension match ignores case, so both a.pkar and a.PKAR count.
        return "pkar".equals(file.extension, true)
    }

val PackageFileWithState.toPackageFile: PackageFile
    get() = PackageFile(
        bundleId,
        path,
        size,
        state,
        priority,
        metadataFile,
        checksum,
        checksumType
    )
