/*
 * Hashes strings, as UTF-8 bytes, or byte arrays with SHA-256, returning the raw 32-byte digest.
 */
package util

import java.security.MessageDigest

fun String.sha256(): ByteArray {
    return this.toByteArray().sha256()
}

fun ByteArray.sha256(): ByteArray {
    val digest = MessageDigest.getInstance("SHA-256")
    val hashBytes = digest.digest(this)
    return hashBytes
}
