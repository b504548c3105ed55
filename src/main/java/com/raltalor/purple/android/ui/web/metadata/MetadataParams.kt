package com.raltalor.purple.android.ui.web.metadata

import com.google.gson.annotations.SerializedName

/** The page's parameters of `_metadata.getMetadata`: the keys it wants, or all when null. */
data class MetadataParams(
    @SerializedName("keys")
    val keys: List<String>? = null
)
