package app.catalog.model

import json.SerializedName

data class IssueVersion(
    @SerializedName(value = "issueId")
    val issueId: String,
    @SerializedName(value = "issueVersion")
    val issueVersion: Int
)
