package app.catalog.model

import json.SerializedName

data class LocalIssues(
    @SerializedName(value = "issues")
    val issues: List<LocalCatalogIssue>,
    @SerializedName(value = "previewIssues")
    val previewIssues: List<LocalCatalogPreviewIssue>
)
