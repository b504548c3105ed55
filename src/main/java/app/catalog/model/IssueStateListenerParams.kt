package app.catalog.model

import json.SerializedName

data class IssueStateListenerParams(
    @SerializedName(value = "publicationId")
    val publicationId: String,
    @SerializedName(value = "issueId")
    val issueId: String,
    @SerializedName(value = "issueVersion")
    val issueVersion: Int
)
