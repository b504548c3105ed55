package com.raltalor.purple.android.consent

/**
 * The consent that a vendor has: whether it is granted, and for which purposes.
 */
data class ConsentInfo(
    val vendorId: String,
    val status: Boolean,
    val purposes: List<String>
)
