/*
 * Gson-mapped request that carries an ordered list of path segments to look up.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName

data class LookupPathSegmentsParams(
    @SerializedName(value = "pathSegments")
    val pathSegments: List<String>
)
