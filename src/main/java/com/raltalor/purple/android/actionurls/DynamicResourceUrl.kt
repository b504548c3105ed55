package com.raltalor.purple.android.actionurls

import android.net.Uri
import androidx.core.net.toUri

// Maps a resource://dynamic URL onto purple://app/resource/dynamic, keeping path, query and fragment.
fun Uri.toPurpleResourceUri(): Uri {
    // Throws IllegalArgumentException for any other scheme or host, so callers must match the URL
    // first.
    require(scheme == "resource") { "This only works with resource://dynamic-URLs, got: " }
    require(host == "dynamic") { "This only works with resource://dynamic-URLs" }

    return "purple://app/resource/dynamic".toUri()
        .buildUpon()
        .appendEncodedPath(encodedPath)
        .encodedQuery(encodedQuery)
        .encodedFragment(encodedFragment)
        .build()
}
