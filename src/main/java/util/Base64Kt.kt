/*
 * Converts strings and byte arrays to and from URL-safe Base64 using Android's codec, treating
 * text as UTF-8.
 */
package util

import android.util.Base64

fun String.decodeBase64(): String {
    val data: ByteArray = Base64.decode(this, Base64.URL_SAFE)
    val text = String(data, Charsets.UTF_8)
    return text
}

fun String.encodeBase64(): String {
    // Kotlin's toByteArray defaults to UTF-8, which matches the charset decodeBase64 uses.
    return this.toByteArray().encodeBase64Bytes()
}

fun ByteArray.encodeBase64Bytes(): String {
    // The output has no padding or line breaks.
    return Base64.encodeToString(this, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)
}
