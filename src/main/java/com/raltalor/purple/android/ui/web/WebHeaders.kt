/*
 * Header pairs for any-origin CORS and no-store caching, plus extension-to-MIME lookup.
 */
package com.raltalor.purple.android.ui.web

import android.webkit.MimeTypeMap

internal fun corsHeader(origin: String = "*") = "Access-Control-Allow-Origin" to origin

internal fun noStoreHeader() = "Cache-Control" to "no-store"

internal fun String.mimeType(): String {
    // When the platform map has no entry, js and json get fixed types, and anything else gets
    // octet-stream.
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(this) ?: when (this) {
        "js" -> "application/javascript"
        "json" -> "application/json"
        else -> "application/octet-stream"
    }
}
