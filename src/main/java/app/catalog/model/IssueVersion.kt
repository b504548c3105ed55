/*
 * Pairs an issue id with a version number, serialized by Gson.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName

data class IssueVersion(
    @SerializedName(value = "issueId")
    val issueId: String,
    @SerializedName(value = "issueVersion")
    val issueVersion: Int
)
