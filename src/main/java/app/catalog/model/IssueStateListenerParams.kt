/*
 * Gson-mapped key of an issue-state listener: the publication, the issue and the issue version.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName

/**
 * There are no defaults, so Kotlin callers must supply every field.
 */
data class IssueStateListenerParams(
    @SerializedName(value = "publicationId")
    val publicationId: String,
    @SerializedName(value = "issueId")
    val issueId: String,
    @SerializedName(value = "issueVersion")
    val issueVersion: Int
)
