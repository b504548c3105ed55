package com.raltalor.purple.android.actionurls

import com.squareup.moshi.JsonClass

/**
 * A mapping of the [ActionUrlMapper]: action urls that [match] (a regular expression) are rewritten with the
 * [replacement] (which may refer to the match's groups).
 */
@JsonClass(generateAdapter = true)
data class ActionUrlMapping(
    val match: String,
    val replacement: String
)
